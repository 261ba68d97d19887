/*
 * Serves the "playVideoInfullScreen" web call by mapping the incoming JSON to a
 * PlayVideoInFullScreenItem and, by its type, asking getCurrUIOption() to preload the URL or play
 * in full screen. Afterwards, returnPlayBack and returnToH5 push playback state back to the page
 * through the "playInfoUpdateCallBack" callback.
 */
package cn.com.fentara.magazine.common.web.handler

import android.webkit.WebView

import cn.com.fentara.magazine.common.web.JsHandler

import com.google.gson.Gson

import org.json.JSONObject

class PlayVideoInFullScreenHandler : JsHandler() {
    /**
     * Any non-null payload yields "success", even when type is neither 1 nor 2; only a null
     * payload yields "false".
     */
    override fun onHandleJs(webView: WebView?, fromJs: JSONObject?, callback: String?): JSONObject {
        val result = JSONObject()
        if (null != fromJs) {
            val item = Gson().fromJson(
                fromJs.toString(),
                PlayVideoInFullScreenItem::class.java
            )
            // 1: preload, 2: play in full screen
            if (item.type == 1) {
                getCurrUIOption().preLoadVideo(item.url)
            }
            if (item.type == 2) {
                // The whole item is passed on, so position, counts and share details reach the
                // full-screen player.
                getCurrUIOption().fullScreen(item)
            }
            result.put("result", "success")
        } else {
            result.put("result", "false")
        }
        return result
    }

    fun returnPlayBack(position: Long) {
        val result = JSONObject()
        val data = JSONObject()
        // Type 1 marks a position-only update, while returnToH5 sends type 0 with like and collect
        // state.
        data.put("type", 1)
        data.put("position", position)
        result.put("result", "success")
        result.put("data", data)
        invokeCallback("playInfoUpdateCallBack", result)

    }

    fun returnToH5(position: Long, likeNum: Int, collectNum: Int, isLike: Boolean, isCollect: Boolean) {
        val result = JSONObject()
        val data = JSONObject()
        data.put("type", 0)
        data.put("position", position)
        data.put("likeNum", likeNum)
        // The outgoing key is collectionNum, not collectNum, matching the item field the page
        // sends in.
        data.put("collectionNum", collectNum)
        data.put("isLike", isLike)
        data.put("isCollect", isCollect)
        result.put("result", "success")
        result.put("data", data)
        invokeCallback("playInfoUpdateCallBack", result)
    }

    override fun action() = "playVideoInfullScreen"
}
