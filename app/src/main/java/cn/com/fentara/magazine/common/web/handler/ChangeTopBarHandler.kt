package cn.com.fentara.magazine.common.web.handler

import android.webkit.WebView
import cn.com.fentara.magazine.common.web.JsHandler
import cn.com.fentara.magezine.util.PCHouseJSON
import org.json.JSONObject

/** The page sets the top bar: title, hidden bar, status bar style, its back and share functions. */
class ChangeTopBarHandler : JsHandler() {
    override fun onHandleJs(webView: WebView?, fromJs: JSONObject?, callback: String?): JSONObject {
        val result = JSONObject()
        val item = fromJs?.let { runCatching { PCHouseJSON.decodeFromString(ChangeTopBarItem.serializer(), it.toString()) }.getOrNull() }
        val uiOption = getCurrUIOption()
        if (item != null && uiOption != null) {
            uiOption.changeTopBar(item)
            result.put("result", "success")
        } else {
            result.put("result", "false")
        }
        return result
    }

    override fun action() = "changeTopBar"
}
