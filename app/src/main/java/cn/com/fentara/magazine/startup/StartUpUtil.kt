/*
 * Reads the debug flag from stored preferences, defaulting to BuildConfig.TEST when unset, after
 * binding PreferenceUtils to the given context.
 */
package cn.com.fentara.magazine.startup

import android.content.Context
import cn.com.fentara.magazine.BuildConfig
import cn.com.fentara.magazine.common.utils.PreferenceUtils

object StartUpUtil {

    fun isDebug(context: Context): Boolean {
        PreferenceUtils.setContext(context)
        return PreferenceUtils.getPreference("PCHouse_sp", "debug_key", BuildConfig.TEST);
    }
}
