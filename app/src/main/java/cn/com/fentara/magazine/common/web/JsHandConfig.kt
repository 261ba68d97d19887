/*
 * Holds the string action names for calls between H5 pages and the native side, grouped by their
 * doc headings: data the page may query, pages and settings to open, tracking, and other one-off
 * actions. Every entry is a const val, so Kotlin inlines the literal at each use site; changing a
 * value changes the wire name only after the using code is recompiled. The values are exact
 * strings, including their casing, so keep them as they stand.
 */
package cn.com.fentara.magazine.common.web

object JsHandConfig {

    /**
     * H5可调用原生相关
     */
    /**
     * 获取设备信息
     */
    const val ACTION_GET_APP_INFO = "getAppAndDeviceParameters"

    /**
     * 获取系统隐私权限
     */
    const val ACTION_GET_SYSTEM_PERMISSION = "getSystemPrivacyAuthorization"

    /**
     * 获取登录相关参数
     */
    const val ACTION_LOGIN_PARAMS = "getLoginParameters"


    /**
     * Listed with the H5-callable queries above, ahead of the page-opening heading that follows.
     */
    const val PLAY_VIDEO_IN_FULL_SCREEN = "playVideoInfullScreen"

    /**
     * H5 打开配置
     */
    /**
     * 打开新页面
     */
    const val ACTION_OPEN_URL = "oppenUrl"

    /**
     * 跳转页面
     */
    const val ACTION_BACK_TO = "backTo"

    /**
     * 打开系统设置页面
     */
    const val ACTION_OPEN_SYSTEM_SETTING = "openSystemSetting"

    /**
     * 获取当前位置 - 经纬度
     */
    const val APP_LOCATION = "getAppLocation"

    /**
     * app购物指南
     */
    const val SHOPPING_GUIDE = "shoppingGuide"

    /**
     * APP通知
     */
    const val APP_NOTIFICATION = "appNotification"
    /**
     * 本地存储
     */
    const val SAVE_DATA_TO_LOCAL = "saveDataToLocal"

    /**
     * H5埋点数据
     */
    /**
     * 广告曝光埋点
     */
    const val AD_EXPOSURE = "adExposure"


    /**
     * 网络图片保存到本地相册
     */
    const val SAVE_IMAGE = "saveImage"

    /**
     * 获取本地数据
     */
    const val GET_LOCAL_DATA = "getLocalData"

    /**
     * 分享
     */
    const val APP_SHARE = "appShare"

    /**
     * 更改顶部导航栏状态
     */
    const val CHANGE_TOP_BAR = "changeTopBar"

    /**
     * 退出登录
     */
    const val LOG_OUT = "logOut"


    /**
     * 打开微信小程序
     */
    const val OPEN_WX_MINI_PROGRAM = "openWXMiniProgram"
}
