// Stand-in for the push SDK's logger (cn.com.albeza.util.Logger).
package cn.com.albeza.util;

import android.util.Log;

public class Logger {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
