/*
 * Handles the "goodsArtListPage" action by decoding the JSON value and opening the goods art list
 * with the given id and productId.
 */
package cn.com.fentara.magazine.modul.navigation.handler

import android.content.Context
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magezine.util.PCHouseJSON
import kotlinx.serialization.decodeFromString

/**
 * 作品列表页面
 */
object OpenGoodsArtListPageHandler : BaseNavigationHandler() {
    override fun getAction(): String = "goodsArtListPage"

    override fun doNavigation(value: String, context: Context) {
        var params : OpenGoodsArtListPageParams? = null
        try {
            params = PCHouseJSON.decodeFromString<OpenGoodsArtListPageParams>(value)
        } catch (e : Exception) {
            e.printStackTrace()
        }
        params?.run {
            // A null id or productId is passed on as an empty string and navigation still runs,
            // while a decoding failure skips it.
            JumpUtils.enterGoodsArtList(context,id?:"",productId ?:"")
        }

    }
}
