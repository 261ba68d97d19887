// Stand-in for the Mofang SDK's preferences helper (com.imofan.android.basic.notification.MFPreferencesUtils).
package com.imofan.android.basic.notification;

import android.content.Context;

public class MFPreferencesUtils {
    public static void setPreferences(Context context, String file, String key, long value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }
}
