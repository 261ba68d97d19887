/*
 * Handles the "globalSearchResult" navigation action by decoding a JSON value into search
 * parameters and opening the search result page with its keyword, index and source type.
 */
package cn.com.fentara.magazine.modul.navigation.handler

import android.content.Context
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magezine.util.PCHouseJSON
import kotlinx.serialization.decodeFromString

/**
 * 进入搜索结果页
 */
object OpenGlobalSearchResultHandler : BaseNavigationHandler() {
    override fun getAction(): String = "globalSearchResult"

    override fun doNavigation(value: String, context: Context) {
        var params : OpenGlobalSearchResultParams? = null
        try {
            // A malformed value is only logged, params stays null and no navigation happens.
            params = PCHouseJSON.decodeFromString<OpenGlobalSearchResultParams>(value)
        } catch (e : Exception) {
            e.printStackTrace()
        }
        params?.run {
            JumpUtils.toSearchResult(keyWord, index, fromType)
        }
    }
}
