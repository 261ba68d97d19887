/*
 * Decodes a JSON value into page parameters and opens its url in the in-app web page, doing
 * nothing when decoding fails or the url is blank.
 */
package cn.com.fentara.magazine.modul.navigation.handler

import android.content.Context
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magezine.util.PCHouseJSON

/**
 * 打开应用内的h5页面
 */
object OpenAppH5PageHandler : BaseNavigationHandler() {

    override fun getAction(): String {
        return "webView-internalLink"
    }

    override fun doNavigation(value: String, context: Context) {
        // A parse failure is printed and yields null, so a bad value ends in no navigation instead
        // of an exception.
        var param = try {
            PCHouseJSON.decodeFromString<OpenAppH5PageParams>(value)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (!param?.url.isNullOrBlank()) {
            // showNavBar falls back to true and from to an empty string when absent.
            JumpUtils.toWebActivity(
                context,
                param?.url ?: "",
                param?.title,
                param?.showNavBar ?: true,
                param?.from ?: "",
            )
        }
    }
}
