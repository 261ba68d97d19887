// Stand-in for the maker's cn.com.pc.framwork.utils.app.LogUtils: writes to the Android log.
package cn.com.pc.framwork.utils.app;

import android.util.Log;

public class LogUtils {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
