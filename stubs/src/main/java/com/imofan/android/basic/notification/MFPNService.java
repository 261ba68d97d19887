// Stand-in for the Mofang push service (com.imofan.android.basic.notification.MFPNService): there is
// no push server; it keeps whether push is on and the listener class it was given.
package com.imofan.android.basic.notification;

import android.content.Context;

public class MFPNService {
    private static Class<? extends MFNotificationListener> listenerClass;

    public static Class<? extends MFNotificationListener> getListenerClass() {
        return listenerClass;
    }

    public static void setPushStatus(Context context, boolean on) {
        context.getSharedPreferences("mofang_push", Context.MODE_PRIVATE).edit().putBoolean("on", on).apply();
    }

    public static void startPushService(Context context, Class<? extends MFNotificationListener> listener) {
        listenerClass = listener;
    }
}
