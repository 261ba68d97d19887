/*
 * Answers the getLocalData web call by reading a stored preference from the "web_location" group
 * under the caller's key and returning it as data.value with result "success".
 */
package cn.com.fentara.magazine.common.web.handler

import android.webkit.WebView
import cn.com.fentara.magazine.common.utils.PreferenceUtils
import cn.com.fentara.magazine.common.web.JsHandler
import org.json.JSONObject

class GetLocalDataHandler : JsHandler() {
    override fun onHandleJs(webView: WebView?, fromJs: JSONObject?, callback: String?) =
        JSONObject().apply {
            // An absent "key", like a null fromJs, falls back to blank.
            val key = fromJs?.optString("key") ?: ""
            if (key.isNotBlank()){
                val data = JSONObject().apply {
                    put("value", PreferenceUtils.getPreference("web_location",key,""))
                }
                put("result", "success")
                put("data", data)
            } else {
                // A blank key gives result "false" and no data field, so callers must check result
                // before reading data.
                put("result", "false")
            }

        }

    override fun action() = "getLocalData"
}
