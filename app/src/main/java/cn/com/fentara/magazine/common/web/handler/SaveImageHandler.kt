/*
 * Handles the page's saveImage request, where image is either a network link or a base64 string.
 * The request JSON is decoded into SaveImageParam and the WebView's context is resolved to an
 * AppCompatActivity. After the storage permission check, a coroutine in that activity's
 * lifecycleScope builds a bitmap, saves it with saveBitmap, shows a toast and sends the result
 * object through invokeCallback. When that coroutine is launched the method returns null;
 * otherwise it returns the result object directly.
 */
package cn.com.fentara.magazine.common.web.handler

import android.webkit.URLUtil
import android.webkit.WebView
import cn.com.fentara.magazine.common.utils.checkStoragePermissionAndDoAction
import cn.com.fentara.magazine.common.utils.saveBitmap
import cn.com.fentara.magazine.common.utils.ToastUtils
import cn.com.fentara.magazine.common.web.JsHandler
import cn.com.fentara.magezine.util.ContextHelper
import cn.com.fentara.magezine.util.ImageUtil
import cn.com.fentara.magezine.util.PCHouseJSON
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.nullable
import org.json.JSONException
import org.json.JSONObject

/**
 *
 * 图片保存到相册
 * image 可能是base64格式字符串
 *       图片网络链接
 */
object SaveImageHandler : JsHandler() {
    /**
     * Action name this handler answers to.
     */
    override fun action(): String {
        return "saveImage"
    }

    /**
     * An exception while decoding the request yields {"result":"false"}; a null request, image or
     * activity yields an empty object.
     */
    public override fun onHandleJs(webView: WebView?, fromJs: JSONObject?, callback: String?): JSONObject? {
        val result = JSONObject()
        try {
            fromJs?.let { param ->
                val imgUrl = PCHouseJSON.decodeFromString(
                    SaveImageParam.serializer().nullable,
                    param.toString()
                )?.image
                // lifecycleScope needs an AppCompatActivity, so without one nothing is saved.
                val ctx = webView?.context?.let { ContextHelper.getAppCompatActivity(it) }
                if (imgUrl != null && ctx != null) {
                    // The page is answered once the picture is saved (or has failed).
                    ctx.checkStoragePermissionAndDoAction { ctx.lifecycleScope.launch {
                        // An http or https link is downloaded (off the main thread); any other
                        // string is decoded as base64, and one that is not base64 gives no picture.
                        val bitmap = if (URLUtil.isNetworkUrl(imgUrl)) {
                            ImageUtil.downloadImageSuspend(imgUrl)
                        } else {
                            runCatching { ImageUtil.base64ToBitmap(imgUrl) }.getOrNull()
                        }
                        val msg: String
                        if (bitmap == null) {
                            result.put("result", "false")
                            msg = "保存失败"
                        } else {
                            val saved = ctx.saveBitmap(bitmap)
                            // The outcome is sent as the string "success" or "false", not as a
                            // JSON boolean.
                            result.put("result", if (saved) "success" else "false")
                            msg = if (saved) {
                                "已保存至相册"
                            } else {
                                "保存失败"
                            }
                        }
                        ToastUtils.show(msg)
                        invokeCallback(callback, result)
                    } }
                    // The answer then comes only from invokeCallback inside the coroutine.
                    return null
                }

            }
        } catch (e: Exception) {
            result.put("result", "false")
            e.printStackTrace()
        }
        return result
    }


}
