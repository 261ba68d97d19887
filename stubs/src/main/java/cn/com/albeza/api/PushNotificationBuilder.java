// Stand-in for the push SDK's notification builder interface (cn.com.albeza.api.PushNotificationBuilder).
package cn.com.albeza.api;

import android.app.Notification;

import java.util.Map;

public interface PushNotificationBuilder {
    String getExtraInfo();

    Notification buildNotification(String message, Map extras);
}
