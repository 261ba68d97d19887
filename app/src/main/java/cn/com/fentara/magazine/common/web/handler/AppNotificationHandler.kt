/*
 * Handles the page's "appNotification" bridge call: Gson maps the payload to an
 * AppNotificationItem, a collect or focus with action "1" triggers an upload through SafeManager,
 * and an InteractAction is broadcast through InteractActionReceiver using the WebView's context.
 * The returned JSONObject carries a "result" string, which is "false" only when no payload
 * arrives.
 */
package cn.com.fentara.magazine.common.web.handler

import android.webkit.WebView

import cn.com.fentara.magazine.common.manager.SafeManager
import cn.com.fentara.magazine.common.web.JsHandler
import cn.com.fentara.magazine.receiver.InteractAction
import cn.com.fentara.magazine.receiver.InteractActionReceiver

import com.google.gson.Gson

import org.json.JSONObject

class AppNotificationHandler: JsHandler() {

    override fun action(): String {
        return "appNotification"
    }

    override fun onHandleJs(
        webView: WebView?,
        fromJs: JSONObject?,
        callback: String?
    ): JSONObject? {
        val result = JSONObject()
        if (fromJs != null) {
            try {
                val item = Gson().fromJson(
                    fromJs.toString(),
                    AppNotificationItem::class.java
                )

                // Only action "1" uploads; for example, name "focus" with action "0" skips both
                // uploads but is still broadcast with action = false.
                if (item.name == "collect" && item.action == "1") {
                    SafeManager.uploadCollectUserInfo(Pair("collectionRecords", ""))
                }
                if (item.name == "focus" && item.action == "1") {
                    SafeManager.uploadCollectUserInfo(Pair("attentionRecords", ""))
                }

                // A null WebView skips the broadcast. The ids arrive as strings, and toInt throws
                // NumberFormatException on non-numeric text such as "", which jumps to the catch
                // before any broadcast.
                webView?.let { view ->
                    InteractActionReceiver.sendAction(
                        view.context,
                        InteractAction(
                            actionName = item.name,
                            contentType = item.contentType.toInt(),
                            contentId = item.contentId.toInt(),
                            action = item.action == "1",
                            accountId = item.accountId.toInt()
                        )
                    )
                }

                result.put("result", "success")
            } catch (e: Exception) {
                result.put("result", "success")
            }
        } else {
            result.put("result", "false")
        }
        return result
    }
}
