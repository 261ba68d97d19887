/*
 * Stores a key/value pair that a web page sends under "saveDataToLocal" in the "web_location"
 * preferences group. onHandleJs maps the JSON to a SaveDataItem and hands the pair to
 * saveWebLocalData, which other code can also call with several pairs.
 */
package cn.com.fentara.magazine.common.web.handler

import android.webkit.WebView

import cn.com.fentara.magazine.common.utils.PreferenceUtils
import cn.com.fentara.magazine.common.web.JsHandler

import com.google.gson.Gson

import org.json.JSONObject

class SaveDataToLocalHandler : JsHandler() {

    companion object {
        const val pictureListLocalData = "pictureListLocalData"
        const val houseCaseListData = "houseCaseListData"

        fun saveWebLocalData(vararg kv: Pair<String, String>) {
            // Each pair is written in its own setPreferences call, and with no pairs nothing is
            // written.
            kv.forEach { (first, second) ->
                PreferenceUtils.setPreferences("web_location", first, second)
            }
        }

    }

    override fun onHandleJs(webView: WebView?, fromJs: JSONObject?, callback: String?): JSONObject {
        val result = JSONObject()
        fromJs?.let {
            // Parse or save errors are caught here and reported as "false" instead of being thrown
            // to the caller.
            try {
                val fromData = Gson().fromJson(it.toString(), SaveDataItem::class.java)
                saveWebLocalData(fromData.key to fromData.value)
                result.put("result", "success")
            } catch (e: Exception) {
                e.printStackTrace()
                result.put("result", "false")
            }
        } ?: false.apply {
            result.put("result", "false")
        }
        return result
    }


    override fun action() = "saveDataToLocal"

}
