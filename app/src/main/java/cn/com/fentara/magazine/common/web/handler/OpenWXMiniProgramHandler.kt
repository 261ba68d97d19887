/*
 * Answers the openWXMiniProgram web call: it decodes the request into OpenWXMiniProgramParam and,
 * when userName is non-blank, opens the mini program through WXHelper with the WebView's context,
 * or App.mContext when there is no WebView.
 */
package cn.com.fentara.magazine.common.web.handler

import android.webkit.WebView
import cn.com.fentara.magazine.base.App
import cn.com.fentara.magazine.common.web.JsHandler
import cn.com.fentara.magazine.modul.navigation.wx.WXHelper
import kotlinx.serialization.json.Json
import org.json.JSONObject

object OpenWXMiniProgramHandler : JsHandler() {
    override fun onHandleJs(webView: WebView?, fromJs: JSONObject?, callback: String?): JSONObject =
        JSONObject().apply {
            val model: OpenWXMiniProgramParam? = if (fromJs != null) {
                try {
                    // Any decoding failure becomes a null model, which later yields result "false"
                    // instead of an exception.
                    Json.decodeFromString(OpenWXMiniProgramParam.serializer(), fromJs.toString())
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
            val result = if (model?.userName?.isNotBlank() == true) {
                WXHelper.openMiniProgram(
                    webView?.context ?: App.mContext,
                    model.userName,
                    model.path,
                    model.miniProgramType
                )
            } else {
                false
            }

            // The Boolean is written as the string "true" or "false", not as a JSON boolean.
            put("result", "$result")
        }

    override fun action(): String {
        return "openWXMiniProgram"
    }
}
