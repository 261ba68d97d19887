// Stand-in for the maker's cn.com.pc.framwork.utils.app.PreferencesUtils: reads and writes one value
// of a named SharedPreferences file.
package cn.com.pc.framwork.utils.app;

import android.content.Context;

public class PreferencesUtils {
    public static String getPreference(Context context, String file, String key, String defaultValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void setPreferences(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void setPreferences(Context context, String file, String key, long value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }
}
