/*
 * Handles the "goodsArtProductSheet" action by decoding a JSON payload and showing a product
 * detail dialog on the context's activity.
 */
package cn.com.fentara.magazine.modul.navigation.handler

import android.content.Context
import cn.com.fentara.magazine.modul.stuffs.ui.page.product.ProductDetailDialog
import cn.com.fentara.magezine.util.getAppCompatActivity
import cn.com.fentara.magezine.util.PCHouseJSON
import kotlinx.serialization.decodeFromString

object OpenGoodsArtProductSheetHandler : BaseNavigationHandler() {
    override fun getAction(): String {
        return "goodsArtProductSheet"
    }

    override fun doNavigation(value: String, context: Context) {
        // Malformed JSON is logged and yields null, so no dialog opens.
        val p = try {
            PCHouseJSON.decodeFromString<OpenGoodsArtProductSheetParams>(value)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (p?.id != null) {
            // The integer id is passed as text; without an activity, the method returns silently.
            ProductDetailDialog.newInstance(p.id.toString() , p.from).show(context.getAppCompatActivity()?.supportFragmentManager ?:return, "ProductDetailDialog")
        }
    }
}
