// Stand-in for the Mofang push callback (com.imofan.android.basic.notification.MFNotificationListener).
package com.imofan.android.basic.notification;

import android.content.Context;

import java.util.List;

public interface MFNotificationListener {
    void onNotificationReceived(Context context, List<MFMessage> msgList);
}
