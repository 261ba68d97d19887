/*
 * Answers a web page's "getSystemPrivacyAuthorization" query about one system permission, named by
 * the "type" field. The reply has "result" set to "success" and a "data" object whose "status" is
 * 1 or 0 for that permission, checked through PermissionX.
 */
package cn.com.fentara.magazine.common.web.handler

import android.Manifest
import android.os.Build
import android.webkit.WebView
import cn.com.fentara.magazine.base.App
import cn.com.fentara.magazine.common.web.JsHandler
import com.permissionx.guolindev.PermissionX
import org.json.JSONObject

class GetSystemPermissionHandler : JsHandler() {
    override fun onHandleJs(webView: WebView?, data: JSONObject?, callback: String?): JSONObject {
        // A null request gives a null type, which matches no branch below.
        val type = data?.optString("type")
        // Without a WebView, the check uses App.mContext.
        val context = webView?.context ?: App.mContext
        return JSONObject().apply {
            val value = JSONObject()
            // If a permission check throws, the reply carries neither result nor data.
            try {
                // An unrecognised type still reports success, with an empty data object.
                when(type){
                    "notify" -> {
                        // Status is 1 when granted, 0 otherwise.
                        value.put("status",if (PermissionX.areNotificationsEnabled(context)) 1 else 0)
                    }
                    "photoLibrary"-> {
                        // From API 33 (TIRAMISU) the photo permission checked is
                        // READ_MEDIA_IMAGES, below it WRITE_EXTERNAL_STORAGE; so a device on SDK
                        // 34 is asked about READ_MEDIA_IMAGES.
                        value.put("status",if (PermissionX.isGranted(context,if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.WRITE_EXTERNAL_STORAGE)) 1 else 0)
                    }
                }
                put("result","success")
                put("data",value)
            }catch (e:Exception){ }
        }
    }

    override fun action() = "getSystemPrivacyAuthorization"

}
