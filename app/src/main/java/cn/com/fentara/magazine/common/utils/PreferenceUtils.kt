/*
 * Reads and writes typed values in SharedPreferences files, opening the named file in private mode
 * on every call. Every writer and reader defaults to the file "PCHouse_sp", and setContext returns
 * the object so a call can be chained after it. Writes go through apply, so the in-memory values
 * change at once and the disk write happens in the background.
 */
package cn.com.fentara.magazine.common.utils

import android.content.Context

import cn.com.fentara.magazine.base.App

object PreferenceUtils {

    /**
     * Set through setContext, this stays on the singleton for all later calls. While it is unset,
     * App.mContext is used instead.
     */
    private var innerContext: Context? = null
    /**
     * This is a getter, so it is resolved on each access and picks up a later setContext.
     */
    private val context get() = innerContext ?: App.mContext

    fun setContext (context: Context): PreferenceUtils {
        innerContext = context
        return this
    }

    @JvmStatic
    fun setPreferences(
        preference: String = "PCHouse_sp",
        key: String,
        value: Any
    ) {
        val sp = context.getSharedPreferences(
            preference,
            Context.MODE_PRIVATE
        )
        val editor = sp.edit()
        // Only Boolean, Long, String, Float and Int values are stored. Any other type, including a
        // set passed as Any, is skipped, and apply still runs.
        if (value is Boolean) {
            editor.putBoolean(key, value)
        } else if (value is Long) {
            editor.putLong(key, value)
        } else if (value is String) {
            editor.putString(key, value)
        } else if (value is Float) {
            editor.putFloat(key, value)
        } else if (value is Int) {
            editor.putInt(key, value)
        }
        editor.apply()
    }
    @JvmStatic
    fun setPreferences(
        preference: String = "PCHouse_sp",
        key: String,
        value: MutableSet<String>
    ) {
        val sp = context.getSharedPreferences(preference, Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.putStringSet(key,value)
        editor.apply()
    }
    /**
     * Reading a key with a getter of a different type than the one it was written with makes
     * SharedPreferences throw ClassCastException.
     */
    @JvmStatic
    fun getPreference(
        preference: String = "PCHouse_sp",
        key: String,
        defaultValue: Boolean
    ): Boolean {
        val sp = context.getSharedPreferences(
            preference,
            Context.MODE_PRIVATE
        )
        return sp.getBoolean(key, defaultValue)
    }
    @JvmStatic
    fun getPreference(
        preference: String = "PCHouse_sp",
        key: String, defaultValue: Long
    ): Long {
        val sp = context.getSharedPreferences(
            preference,
            Context.MODE_PRIVATE
        )
        return sp.getLong(key, defaultValue)
    }
    @JvmStatic
    fun getPreference(
        preference: String = "PCHouse_sp",
        key: String, defaultValue: Int
    ): Int {
        val sp = context.getSharedPreferences(
            preference,
            Context.MODE_PRIVATE
        )
        return sp.getInt(key, defaultValue)
    }
    @JvmStatic
    fun getPreference(
        preference: String = "PCHouse_sp",
        key: String,
        defaultValue: Float
    ): Float {
        val sp = context.getSharedPreferences(
            preference,
            Context.MODE_PRIVATE
        )
        return sp.getFloat(key, defaultValue)
    }
    @JvmStatic
    fun getPreference(
        preference: String = "PCHouse_sp",
        key: String, defaultValue: String
    ): String {
        val sp = context.getSharedPreferences(
            preference,
            Context.MODE_PRIVATE
        )
        // The elvis keeps the return non-null by turning a null result into an empty string.
        return sp.getString(key, defaultValue) ?: ""
    }

    @JvmStatic
    fun clearPreference (preference: String) {
        val sp = context.getSharedPreferences(
            preference,
            Context.MODE_PRIVATE
        )
        val editor = sp.edit()
        // Removes every key in that file; the file name has no default here, so the caller must
        // give it.
        editor.clear()
        editor.apply()
    }
}
