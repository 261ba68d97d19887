/*
 * Bridges the page's "appShare" call to the current UI's share layout and reports the chosen
 * platform back through the callback named in the payload. It also keeps the poster script from
 * that call, so getPictureBase64 can later run it in the page, retrying until an image string
 * comes back, and return the bare base64 body.
 */
package cn.com.fentara.magazine.common.web.handler

import android.webkit.WebView

import cn.com.fentara.magazine.common.share.AppShareItem
import cn.com.fentara.magazine.common.share.ShareResult
import cn.com.fentara.magazine.common.utils.LogUtils
import cn.com.fentara.magazine.common.web.JsHandler

import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import cn.com.fentara.magezine.util.PCHouseJSON

import org.json.JSONException
import org.json.JSONObject

import kotlin.coroutines.resume

class AppShareHandler : JsHandler() {
    /**
     * Overwritten on each appShare call and read by createPictureImpl; if no call has arrived yet,
     * every poll gets null.
     */
    private var posterCreateAction: String? = null
    override fun action(): String {
        return "appShare"
    }

    override fun onHandleJs(
        webView: WebView?,
        fromJs: JSONObject?,
        callback: String?
    ): JSONObject? {
        val result = JSONObject()
        try {
            if (fromJs != null) {
                val item: AppShareItem = PCHouseJSON.decodeFromString(fromJs.toString())
                posterCreateAction = item.posterCreatAction
                getCurrUIOption().openShareLayout(item, object : ShareResult {
                    override fun onShareResult(platform: Int) {
                        returnShareResult(item.shareCallBack, platform)
                    }
                })
                result.put("result", "success")
            } else {
                result.put("result", "false")
            }
        } catch (e: Exception) {
            result.put("result", "false")
            e.printStackTrace()
        }
        return result
    }

    private fun returnShareResult(callAction: String?, platform: Int) {
        val result = JSONObject()
        val data = JSONObject()
        // The page callback receives {"result":"success","data":{"result":1,"platform":<id>}}.
        data.put("result", 1)
        data.put("platform", platform)

        result.put("result", "success")
        result.put("data", data)
        invokeCallback(callAction, result)
    }

    // Asks the page to build the poster and resumes with the value the script returns.
    private suspend fun createPictureImpl(): String? = suspendCancellableCoroutine {
        val action = posterCreateAction
        // Without a stored script the coroutine resumes with null at once instead of waiting on
        // the page.
        if (action == null) {
            it.resume(null)
            return@suspendCancellableCoroutine
        }
        this@AppShareHandler.evaluateJavascript(action, JSONObject()) { res ->
            it.resume(res)
        }
    }

    suspend fun getPictureBase64(): String? {
        var time = 0
        var base64: String?

        // Polls the page every 500 ms until a usable image arrives, at most 21 attempts.
        do {
            base64 = createPictureImpl()
            // Besides null or blank, the literal strings "null" and "false" also count as
            // failures.
            val failed = base64.isNullOrBlank() || base64 == "null" || base64 == "false"
            LogUtils.d("PCSHARE", "HANDLER_${time}_Base64_${base64 ?: "空"}")
            // The delay runs even after a success, so a first-try image still returns after 500
            // ms; with no poster script, all 21 attempts fail and the call takes about 10.5 s.
            delay(500)
            time++
        } while (failed && time <= 20)

        LogUtils.d("PCSHARE", "HANDLER_END_$base64")

        // Strips a PNG or JPEG data-URL prefix, so "data:image/png;base64,AAAA" becomes "AAAA";
        // other prefixes and failure strings pass through unchanged.
        return base64?.replace("data:image/png;base64,", "")
            ?.replace("data:image/jpeg;base64,", "")
    }

}
