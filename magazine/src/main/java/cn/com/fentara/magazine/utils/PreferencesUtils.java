/*
 * Reads and writes single String or int values in a named private SharedPreferences file, opening
 * the file again on each call. Writes use apply(), so a reader in the same process sees the new
 * value at once while the disk write happens later in the background.
 */
package cn.com.fentara.magazine.utils;

import android.content.Context;

/**
 * Values kept in named SharedPreferences files; most callers use the file PREFERENCE_NAME.
 */
public class PreferencesUtils {
    public static final String PREFERENCE_NAME = "magazine_sp";

    public static String getPreference(Context context, String file, String key, String defaultValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static int getPreference(Context context, String file, String key, int defaultValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static void setPreferences(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void setPreferences(Context context, String file, String key, int value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
