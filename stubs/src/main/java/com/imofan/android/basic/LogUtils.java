// Stand-in for the Mofang SDK's log helper (com.imofan.android.basic.LogUtils): writes to logcat.
package com.imofan.android.basic;

import android.util.Log;

public class LogUtils {
    public static void writeLog(String message) {
        Log.i("Mofang", message);
    }
}
