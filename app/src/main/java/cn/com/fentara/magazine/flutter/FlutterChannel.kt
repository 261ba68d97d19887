/*
 * Bridges native Android code and Flutter pages through named FlutterBoost events.
 * addEventListener registers four listeners and keeps each returned ListenerRemover in companion
 * fields, so releaseListener can detach them later. Each incoming event carries a map whose keys
 * pick the action: saving history or case preload data, reporting ad clicks or exposures, or
 * tracking analytics events. Requests for native info and the login-state pushes both end in
 * sendEventToFlutter. It treats the given map as a list of wanted keys and answers on the same
 * event name with values read from the user, preference and constant stores.
 */
package cn.com.fentara.magazine.flutter

import android.content.Context
import android.text.TextUtils
import android.util.Log
import cn.com.fentara.magazine.common.Constants
import cn.com.fentara.magazine.common.manager.HistoryManager
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.common.sensor.SensorsUtils
import cn.com.fentara.magazine.common.utils.PreferenceUtils
import cn.com.fentara.magazine.common.utils.ThreadPoolManager
import cn.com.fentara.magazine.common.web.handler.SaveDataToLocalHandler
import cn.com.fentara.magazine.modul.ad.AdHelper
import cn.com.fentara.magazine.modul.ad.bean.Advertisement
import cn.com.fentara.magazine.modul.designer.data.entity.DesignerModel
import cn.com.fentara.magazine.modul.home.HomeModel
import cn.com.fentara.magazine.modul.home.data.CasePreloadModel
import cn.com.fentara.magazine.modul.home.data.toCasePreloadModel
import cn.com.fentara.magezine.util.getPCHouseJSON
import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.idlefish.flutterboost.EventListener
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.ListenerRemover
import kotlinx.serialization.json.Json
import org.json.JSONObject

/**
 * Every member lives in the companion object, so the listener removers are shared process-wide
 * rather than held per instance.
 */
class FlutterChannel {

    companion object {
        const val keyTypeHttpEnv = "isTestHttpEnv"  // 是否为测试环境 1是 0否

        private const val keyTypeClearUser = "clearUserInfo"
        private const val keyTypeToken = "userToken" // 登录凭证
        private const val keyTypeUser = "updateUserInfo" // 登录包含的用户信息
        const val keyPermissionEnv = "isPermissionEnv" // 隐私授权
        /**
         * keyAppInfoEnv is only a request key: sendEventToFlutter never sends it back, and replies
         * with the three keyAppInfoApp* keys below instead.
         */
        const val keyAppInfoEnv = "AppInfoEnv"// 修改App信息环境
        const val keyAppInfoAppDeviceId = "keyAppInfoAppDeviceId" // app deviceId
        const val keyAppInfoAppVersionCode = "keyAppInfoAppVersionCode" // app VersionCode
        const val keyAppInfoAppVersionName = "keyAppInfoAppVersionName" // app VersionName

        private const val keyTypeSaveHisItem = "saveHisItem" //保存历史数据
        private const val keyTypeSaveCaseDataForDetailPage = "saveCaseDataForDetailPage" // 二维码/找相似 案例详情页所需数据保存
        private const val keyAdItemClick = "keyAdItemClick" //广告位点击上报
        private const val keyAdItemShow = "keyAdItemShow" //广告位曝光上报


        /**
         * Event names that Flutter must use verbatim; a listener only fires for the exact string
         * it was registered with.
         */
        private const val eventGetNativeInfo = "getNativeInfo"
        private const val eventFNContact = "flutterAndNative"
        private const val eventDataAnalyseContact = "flutterDataAnalyse"
        private const val eventFlutterSensors = "flutterSensors"

        /**
         * Removers returned by FlutterBoost.addEventListener, stored so releaseListener can detach
         * each listener; each stays null until its add method runs.
         */
        private var getNativeListener: ListenerRemover? = null
        private var getFlutterListener: ListenerRemover? = null
        private var fNContactListener: ListenerRemover? = null
        private var dataAnalyseListener: ListenerRemover? = null
        private var flutterSensors: ListenerRemover? = null


        /**
         * 添加flutter 和原生的 channel监听
         */
        fun addEventListener(context: Context) {
            // 原生请求flutter 相关
            addGetNativeEventListener()
            // flutter和原生 互传参数
            addEventFNContactListener()
            // 广告数据上报相关的回调
            addAdDataAnalyseEventListener(context)

            // flutter打点
            flutterSensors()
        }

        private fun addAdDataAnalyseEventListener(context: Context) {
            dataAnalyseListener = FlutterBoost.instance()
                .addEventListener(eventDataAnalyseContact) { name, arguments ->
                    for (key in arguments.keys) {
                        // Each value's toString() is decoded into Advertisement with the app's
                        // kotlinx Json configuration; keys other than the two ad keys are ignored.
                        if (key == keyAdItemClick) { //广告位点击上报
                            val advertisement = getPCHouseJSON().decodeFromString(
                                Advertisement.serializer(),
                                arguments[key].toString()
                            )
                            AdHelper.of(context).adClickExpose(advertisement)
                        } else if (key == keyAdItemShow) { //广告位曝光上报
                            val advertisement = getPCHouseJSON().decodeFromString(
                                Advertisement.serializer(),
                                arguments[key].toString()
                            )
                            AdHelper.of(context).adExpose(advertisement)
                        }
                    }
                }
        }

        /**
         * Treats each key of the incoming map as an analytics event name and its value as that
         * event's properties.
         */
        private fun flutterSensors() {
            flutterSensors = FlutterBoost.instance()
                .addEventListener(eventFlutterSensors) { name, arguments ->
                    for (key in arguments.keys) {
                        val data = arguments[key]
                        // fastjson serialises the value (for example a map {"page":"home"} becomes
                        // the string {"page":"home"}) so it can be rebuilt as the org.json
                        // JSONObject that SensorsUtils.track takes.
                        var jsObj = JSONObject(JSON.toJSONString(data))
                        // An empty key would give an event with no name, so that entry is skipped.
                        if (!TextUtils.isEmpty(key)) {
                            SensorsUtils.track(key, jsObj)
                        }
                    }
                }

        }


        /**
         * 原生和flutter 数据交互，flutter 通过 event 请求
         */
        private fun addGetNativeEventListener() {
            // Flutter asks for native data by sending eventGetNativeInfo with the keys it wants;
            // the reply goes back under the same event name, so Flutter receives it on its own
            // listener for that event.
            val listener =
                EventListener { name, arguments -> sendEventToFlutter(name, arguments) }
            getNativeListener = FlutterBoost.instance().addEventListener(eventGetNativeInfo,
                listener)
        }

        /**
         * flutter保存历史记录
         */
        private fun addEventFNContactListener() {
            fNContactListener = FlutterBoost.instance()
                .addEventListener(eventFNContact) { name, arguments ->
                    for (key in arguments.keys) {
                        // History is saved only when the value is a String; any other value type
                        // is skipped without a log.
                        if (key == keyTypeSaveHisItem) { // 保存历史
                            if (arguments.get(key) is String) {
                                HistoryManager.saveJsonToHistory(arguments.get(key).toString())
                            }
                        } else if (key == keyTypeSaveCaseDataForDetailPage) { // 二维码/找相似 案例详情页所需数据保存
                            if (arguments.get(key) is String) {
                                try {
                                    val jsonString = (arguments.get(key) as String)
                                    val jsonObject =  JSONObject(jsonString)
                                    // A missing or non-integer "fromeType" falls back to 0, so a
                                    // payload without that field is parsed as a home-page
                                    // HomeModel; {"fromeType":1,...} takes the
                                    // DesignerModel.ContentList branch.
                                    val formeType = try {
                                        jsonObject.getInt("fromeType") //0 首页传入；1 设计师页面传入
                                    } catch (e: Exception) {
                                        0
                                    }

                                    // Both source shapes are mapped to the same CasePreloadModel,
                                    // so the detail page reads one format whichever page sent the
                                    // data.
                                    val casePreload = if (formeType == 0) {
                                        val homeModel: HomeModel =
                                            Gson().fromJson(jsonString,HomeModel::class.java)
                                        homeModel.toCasePreloadModel()
                                    } else {
                                        val caseDetail:  DesignerModel.ContentList = Gson().fromJson(jsonString,DesignerModel.ContentList::class.java)
                                        caseDetail.toCasePreloadModel()
                                    }
                                    // Re-encoded with kotlinx serialization's default Json rather
                                    // than Gson, matching the CasePreloadModel serializer.
                                    val builderJson =
                                        Json.encodeToString(
                                            CasePreloadModel.serializer(), casePreload
                                        )
                                    // Stored under "houseCaseListData", the key the case detail
                                    // page reads its preload data from.
                                    SaveDataToLocalHandler.saveWebLocalData(
                                        "houseCaseListData" to builderJson
                                    )
                                } catch (e: Exception) {
                                    // Any failure in parsing, converting or storing is only
                                    // logged, and nothing is saved for that event.
                                    Log.e("xyc", "saveCaseDataForDetailPage failed", e)
                                }

                            }
                        }
                    }
                }
        }

        /**
         * 发送事件
         */
        private fun sendEnvEventToFlutter() {
            // The values are empty placeholders: sendEventToFlutter reads only the keys, so this
            // map requests the token, the user info and the environment flag.
            val map: MutableMap<String, Any> = HashMap()
            map[keyTypeToken] = ""
            map[keyTypeUser] = ""
            map[keyTypeHttpEnv] = ""
            sendEventToFlutter(eventGetNativeInfo, map)
        }

        /**
         * 通知 flutter 当前登录状态
         */
        fun sendUserEventToFlutter(isLogin: Boolean) {
            // Posted to the UI thread because FlutterBoost events travel over Flutter platform
            // channels, which must be called on the main thread.
            ThreadPoolManager.getInstance().runInUIThread {
                // On logout only clearUserInfo is requested, which sendEventToFlutter answers with
                // the value "clear".
                if (isLogin) sendEnvEventToFlutter() else sendSingleEventToFlutter(keyTypeClearUser)
            }

        }


        /**
         * 发送事件
         */
        fun sendSingleEventToFlutter(keyType: String) {
            // For example, keyPermissionEnv yields {isPermissionEnv: stored privacy flag} on
            // eventGetNativeInfo.
            sendEventToFlutter(eventGetNativeInfo, mapOf(keyType to ""))
        }


        private fun sendEventToFlutter(key: String, arguments: Map<String, Any?>) {
            val map: MutableMap<String, Any> = HashMap()
            Log.d("xyc", "addEventListener: key=" + key + " args=" + arguments)
            // Only the keys matter. Unknown keys are dropped, and if none match, an empty map is
            // still sent.
            arguments.keys.forEach { name ->
                when (name) {
                    keyTypeToken -> {// 登录token
                        // Token and user info are added only while a session exists; when logged
                        // out the key is left out, so Flutter sees no entry rather than an empty
                        // value.
                        if (UserManager.getSession().isNotEmpty()) {
                            map[keyTypeToken] = UserManager.getLoginCookie()
                        }
                    }
                    keyTypeUser -> { // 用户信息
                        if (UserManager.getSession().isNotEmpty()) {
                            val account = UserManager.getLoginAccount()
                            val loginJsonStr = Gson().toJson(account)
                            map[keyTypeUser] = loginJsonStr
                        }
                    }
                    keyTypeHttpEnv -> { // 测试环境开关
                        // Compares the string form of isDebug() with "true", giving an Int of 1 in
                        // debug builds and 0 otherwise.
                        map[keyTypeHttpEnv] = if ("${Constants.isDebug()}" == "true") 1 else 0
                    }
                    keyTypeClearUser -> { // 清除用户信息
                        map[keyTypeClearUser] = "clear"
                    }
                    keyPermissionEnv -> {
                        // Reads the privacy flag from preference file "PCHouse_sp", defaulting to
                        // false when it was never stored.
                        map[keyPermissionEnv] = PreferenceUtils.getPreference(
                            "PCHouse_sp", "privacy_status",
                            false
                        )
                    }
                    keyAppInfoEnv -> { //修改App信息环境
                        map[keyAppInfoAppDeviceId] = Constants.ANDROID_ID
                        map[keyAppInfoAppVersionCode] = Constants.versionCode
                        // The version name is omitted when empty, while the device id and version
                        // code are always sent.
                        if (Constants.versionName.isNotEmpty()) {
                            map[keyAppInfoAppVersionName] = Constants.versionName
                        }
                    }
                }
            }
            FlutterBoost.instance().sendEventToFlutter(key, map)
        }

        /**
         * 释放 监听回调
         */
        fun releaseListener() {
            // Null-checked calls, so any listener that was never registered is simply skipped; the
            // fields keep their removers afterwards.
            getNativeListener?.remove()
            getFlutterListener?.remove()
            fNContactListener?.remove()
            dataAnalyseListener?.remove()
            flutterSensors?.remove()
        }


    }
}
