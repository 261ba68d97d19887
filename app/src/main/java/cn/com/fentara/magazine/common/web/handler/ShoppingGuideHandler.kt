/*
 * Handles the page's "shoppingGuide" call: the JSON arguments are decoded into a
 * ShoppingGuideItem, whose platform and url go with the page's activity to JumpUtils.toBuyApp, and
 * the page gets back a result of "success" or "false".
 */
package cn.com.fentara.magazine.common.web.handler

import android.webkit.WebView
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.common.web.JsHandler
import cn.com.fentara.magezine.util.ContextHelper
import cn.com.fentara.magezine.util.PCHouseJSON
import kotlinx.serialization.SerializationException
import org.json.JSONException
import org.json.JSONObject

class ShoppingGuideHandler : JsHandler() {
    override fun action(): String {
        return "shoppingGuide"
    }

    override fun onHandleJs(webView: WebView?, fromJs: JSONObject?, callback: String?): JSONObject {
        val result = JSONObject()
        try {
            fromJs?.let { param ->
                val item = PCHouseJSON.decodeFromString(ShoppingGuideItem.serializer(), param.toString())
                // activity is null when the WebView or its context is null; it is still passed on
                // to toBuyApp.
                val activity = webView?.context?.let { ContextHelper.getActivity(it) }
                JumpUtils.toBuyApp(activity, item.platform, item.url)
                // Set only once decoding and toBuyApp have returned without throwing.
                result.put("result", "success")
            } ?: let {
                result.put("result", "false")
            }

        } catch (e: JSONException) {
            result.put("result", "false")
            e.printStackTrace()
        } catch (e: SerializationException) {
            result.put("result", "false")
            e.printStackTrace()
        }
        return result
    }
}
