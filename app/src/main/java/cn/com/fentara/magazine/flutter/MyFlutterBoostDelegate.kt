/*
 * Routes page-open requests coming from FlutterBoost. pushNativeRoute maps a Flutter page name to
 * a native screen, while pushFlutterRoute opens a Flutter page in a new activity on the cached
 * engine. Native routes copy the arguments into a mutable map and branch on the page name. Web
 * pages go through toWebView, the consult page checks login and the user's role before starting
 * the chat screen, and the picture page stores its list locally before opening a web page. Each
 * launch uses the activity that FlutterBoost reports as current, and unknown page names do
 * nothing.
 */
package cn.com.fentara.magazine.flutter

import android.content.Context
import android.content.Intent
import android.util.Log
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.Constants
import cn.com.fentara.magazine.common.config.UrlConfig
import cn.com.fentara.magazine.common.manager.OneKeyLoginManager
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.common.sensor.SensorsManager
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.common.utils.ToastUtils
import cn.com.fentara.magazine.common.web.handler.SaveDataToLocalHandler
import cn.com.fentara.magazine.modul.chat.ChatActivity
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostDelegate
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import io.flutter.embedding.android.FlutterActivityLaunchConfigs
import org.json.JSONArray
import org.json.JSONObject

class MyFlutterBoostDelegate : FlutterBoostDelegate {

    override fun pushNativeRoute(options: FlutterBoostRouteOptions) {
        Log.d("xyc", "pushNativeRoute: options=" + options.pageName())

        // Null arguments become an empty map so the branches can read keys with defaults.
        val map= options.arguments()?: HashMap<String,Any>()
        val params = map.toMutableMap()
        when (options.pageName()) {
            FlutterPathConfig.comWebView -> {
                toWebView(params)
            }
            FlutterPathConfig.scConsultDetailVC -> {
                // When logged out, isLogin starts the login flow and the route is dropped; the
                // user must open the page again after logging in.
                if (!isLogin()) {
                    return
                }
                val intent = toChat(params)
                val closeIm = params[Constants.closeIm] as Boolean
                // closeIm chooses which check can block the chat: true compares the user id with
                // one fixed id, false blocks certified designers.
                if (closeIm) {
                    if ("40526476" == UserManager.getUserId()) {
                        ToastUtils.show("您的身份为客服，不能发起聊天")
                        return
                    }
                    startActivityFS(intent, options)
                } else {
                    if (UserManager.isDesigner()) {
                        ToastUtils.show("您是认证设计师，暂不支持发起会话")
                        return
                    }
                    startActivityFS(intent, options)
                }

            }
            // 跳转图片详情
            FlutterPathConfig.scPictureDetailPage -> {
                // The picture id comes from dataList[index]["id"]; it is "" when the list is null
                // or the index is out of range (for example index 2 in a two-item list).
                val webviewFrom = params["webview_from"] as String? ?: ""
                val index = params["index"] as Int? ?: 0
                val dataList = params["dataList"] as List<Map<String, Any>>?
                val id = dataList?.getOrNull(index)?.get("id") as String? ?: ""
                // Builds
                // {"list":[...],"unableAtlasArtLoadmore":true,"curPicture":{"index":i,"picId":id}}
                // and saves it under "pictureListLocalData" before the web page opens, so the page
                // can read it.
                val objectMaps = JSONObject()
                objectMaps.put("list",JSONArray(dataList))
                objectMaps.put("unableAtlasArtLoadmore",true)
                objectMaps.put("curPicture",
                    JSONObject().apply {
                        put("index",index)
                        put("picId",id)
                    }
                )
                val builderJson = objectMaps.toString()
                SaveDataToLocalHandler.saveWebLocalData("pictureListLocalData" to builderJson)
                val arguments = mapOf(
                    "web_url" to UrlConfig.photoDetailUrl(id),
                    "webview_from" to webviewFrom
                )
                toWebView(arguments)
            }
            else -> {}
        }
    }

    override fun pushFlutterRoute(options: FlutterBoostRouteOptions) {
        Log.d("xyc", "pushFlutterRoute: options=" + options.pageName())
        val arguments = options.arguments() ?: HashMap<String, Any?>()
        // Uses the cached engine with destroyEngineWithActivity(false), so the shared engine
        // outlives this activity; uniqueId and url identify the Flutter route and its parameters.
        val intent = FlutterBoostActivity.CachedEngineIntentBuilder(
            FlutterBoostBaseActivity::class.java
        )
            .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.opaque)
            .destroyEngineWithActivity(false)
            .uniqueId(options.uniqueId())
            .url(options.pageName())
            .urlParams(arguments)
            .build(FlutterBoost.instance().currentActivity())
        FlutterBoost.instance().currentActivity().startActivity(intent)
    }

    /**
     * startActivityForResult carries the route's requestCode so a result can reach the caller; the
     * transition override must follow the start call to apply to it.
     */
    private fun startActivityFS(intent: Intent, options: FlutterBoostRouteOptions) {
        FlutterBoost.instance().currentActivity()
            .startActivityForResult(intent, options.requestCode())
        FlutterBoost.instance().currentActivity()
            .overridePendingTransition(R.anim.right_in, R.anim.left_out)
    }

    /**
     * 跳转到 im 聊天页面
     */
    private fun toChat(params: Map<String, Any?>): Intent {
        val intent =
            Intent(FlutterBoost.instance().currentActivity(), ChatActivity::class.java)
        // 聊天的用户id
        val userId = params[Constants.imUserId] as String? ?: ""
        // 聊天的昵称
        val chatTitle = params[Constants.title] as String? ?: ""
        // Extras are added only when non-empty, so ChatActivity sees a missing extra rather than
        // "".
        if (userId.isNotEmpty()) { //跳转聊天的用户id
            intent.putExtra(Constants.PARAM_KEY_USER_ID, userId)
        }
        if (chatTitle.isNotEmpty()) {
            intent.putExtra(Constants.PARAM_KEY_TITLE, chatTitle)
        }
        return intent
    }

    /**
     * 网址 路由包装
     */
    private fun toWebView(params: Map<String, Any?>) {
        // web_url is cast without a default, while the title and source default to "".
        val url = params["web_url"] as String
        val webViewTitle = params["web_title"] as String? ?: ""
        val webViewFrom = params["webview_from"] as String? ?: ""
        JumpUtils.toWebActivity(
            FlutterBoost.instance().currentActivity() as Context,
            url, webViewTitle, pageFrom = webViewFrom
        )
    }

    private fun isLogin(): Boolean {
        if (!UserManager.isLogin()) {
            // Records an analytics wake-up event with the consult reason, then starts one-key
            // login from the current activity.
            SensorsManager.senPChouseRegisterWakeup("想在线咨询")
            OneKeyLoginManager.login(FlutterBoost.instance().currentActivity() as Context)
            return false
        }
        return true
    }
}
