/*
 * Handles the "goodsArtDetailPage" action by decoding the JSON value into an id and starting
 * StuffListActivity with it when one is present.
 */
package cn.com.fentara.magazine.modul.navigation.handler

import android.content.Context
import cn.com.fentara.magazine.modul.stuffs.ui.page.list.StuffListActivity
import cn.com.fentara.magezine.util.PCHouseJSON
import kotlinx.serialization.decodeFromString

object OpenGoodsArtDetailPageHandler : BaseNavigationHandler() {
    override fun getAction(): String = "goodsArtDetailPage"

    override fun doNavigation(value: String, context: Context) {

        var params: OpenGoodsArtDetailPageParams? = null
        try {
            params = PCHouseJSON.decodeFromString<OpenGoodsArtDetailPageParams>(value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The smart cast on params.id works because params is a local var; navigation runs only if
        // decoding succeeded and id is non-null.
        if(params?.id!=null) {
            StuffListActivity.start(params.id,context)
        }
    }
}
