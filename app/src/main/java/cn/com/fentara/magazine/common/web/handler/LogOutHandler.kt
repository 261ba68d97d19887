/*
 * Logs the user out through UserManager when a web page sends the "logOut" action.
 */
package cn.com.fentara.magazine.common.web.handler

import android.webkit.WebView
import cn.com.fentara.magazine.base.App
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.common.web.JsHandler
import org.json.JSONException
import org.json.JSONObject

class LogOutHandler : JsHandler() {
    override fun onHandleJs(webView: WebView?, fromJs: JSONObject?, callback: String?) =
        JSONObject().apply {
            // The reply is always an empty object; only a JSONException is caught here.
            try {
                // Uses the WebView's context when there is one, App.mContext otherwise.
                UserManager.logout(webView?.context ?: App.mContext)
            } catch (e:JSONException){
                // The stack trace is only printed; the page is not told that logout failed.
                e.printStackTrace()
            }
        }

    override fun action() = "logOut"
}
