/*
 * Decodes a JSON value carrying a url and hands a non-blank url to the system browser; a decoding
 * failure is printed and leads to no navigation.
 */
package cn.com.fentara.magazine.modul.navigation.handler

import android.content.Context
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magezine.util.PCHouseJSON

object OpenBrowserHandler : BaseNavigationHandler() {

    override fun getAction(): String {
        return "webView-outApp"
    }

    override fun doNavigation(value: String, context: Context) {
        val param = try {
            PCHouseJSON.decodeFromString<OpenBrowserParams>(value)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // Null params and blank urls both stop here, so the empty fallback below is never passed.
        if (!param?.url.isNullOrBlank()) {
            JumpUtils.toSystemBrowser(
                context,
                param?.url ?: ""
            )
        }
    }
}
