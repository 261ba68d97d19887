/*
 * Launches a WeChat mini program by checking that the WeChat package is installed, building a
 * launch request from the given id, page path and build type, and sending it through an API object
 * created on each call.
 */
package cn.com.fentara.magazine.modul.navigation.wx

import android.content.Context
import android.widget.Toast

import cn.com.fentara.magezine.util.AppHelper

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlin.jvm.JvmStatic

object WXHelper {

    /**
     * 打开微信小程序
     * @param context
     * @param userName 小程序原始id
     * @param path 路径(最终路径可以带参数)：其中 path 字段若不为空，则必须是一个已存在的小程序页面路径，否则将无法正常打开。路径可以携带参数，例如：pages/index/index.html?age=12
     * @param miniProgramType 小程序类型:0为正式版，1为开发版，2为体验版
     */
    @JvmStatic
    fun openMiniProgram(context: Context, userName: String, path: String? = null, miniProgramType: Int? = 0): Boolean {
        // When WeChat is missing, the user sees a toast and no API object is created.
        if (!AppHelper.isAppInstall(context, "com.tencent.mm")) {
            Toast.makeText(context, "请先安装微信客户端", Toast.LENGTH_SHORT).show()
            return false
        }

        val appId = "WX_APP_ID_PLACEHOLDER"
        val wxapi: IWXAPI = WXAPIFactory.createWXAPI(context, appId)

        val miniProgramReq = WXLaunchMiniProgram.Req()
        miniProgramReq.userName = userName //小程序原始id
        // A null path becomes an empty string.
        miniProgramReq.path = path ?: ""
        // Any value other than 1 or 2, null included, maps to 0.
        miniProgramReq.miniprogramType = when (miniProgramType) {
            1 -> 1
            2 -> 2
            else -> 0
        } //可选打开 开发版，体验版和正式版

        wxapi.sendReq(miniProgramReq)
        // True only means the request was handed to the API.
        return true
    }
}
