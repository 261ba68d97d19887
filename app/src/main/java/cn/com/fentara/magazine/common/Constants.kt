/*
 * Holds shared names and process-wide values in one companion object: preference file and key
 * names, intent and parameter keys, fixed strings, and mutable fields such as package info, device
 * ids and cookies that are written at run time and read wherever needed. isDebug and the two
 * cookie setters are its only functions. The setters write the same COOKIE and CAPTCHA_COOKIE
 * fields that callers can also read or assign directly.
 */
package cn.com.fentara.magazine.common

import cn.com.fentara.magazine.BuildConfig
import cn.com.fentara.magazine.common.utils.PreferenceUtils

open class Constants {
    companion object{
        const val PREFERENCE_NAME = "PCHouse_sp"
        const val PRIVACY_STATUS = "privacy_status"
        const val PRIVACY_UPDATE_TIME = "privacy_update_time"
        const val DEBUG_KEY = "debug_key"
        const val HAS_SHOW_PERMISSION = "privacy_status"
        const val LOCATION_PERMISSION_TIME = "location_permission_time"

        /**
         * Not cached: each call asks the PREFERENCE_NAME store for DEBUG_KEY, passing
         * BuildConfig.TEST as the third argument, so the answer follows whatever is stored at that
         * moment.
         */
        fun isDebug() = PreferenceUtils.getPreference(PREFERENCE_NAME, DEBUG_KEY,BuildConfig.TEST)


        const val KEY_AD_ANDROID_ID = "key_ad_android_id"

        const val WEB_LOCATION_KEY = "web_location"


        //客户端登录态 SP 存储
        const val ACCOUNT_SP_NAME = "account_sp_name"
        const val ACCOUNT_SP_KEY = "account_sp_key"

        const val KEY_DATA = "key_data"
        //头像更新时间
        const val AVATAR_UPDATE_TIME ="avatar_update_time"

        //是否是cp方
        const val HAS_COOPERATE = "is_has_cooperate"

        //是否置灰
        const val GRAY_MODE = "is_gray_mode"

        /**
         * Null until some caller assigns it, while the other run-time fields start as 0 or an
         * empty string.
         */
        var packageName :String?=null

        var versionCode : Int = 0

        var versionName : String = ""

        var ANDROID_ID : String = ""

        var AD_ANDROID_ID : String = ""

        var imUserId : String = "imUserId"

        var title : String = "title"

        val closeIm : String ="closeIm"

        val PARAM_KEY_USER_ID : String ="param_key_user_id"
        val PARAM_KEY_TITLE : String ="param_key_title"

        var COOKIE = ""
        var CAPTCHA_COOKIE = ""

        const val KEY_ANDROID_ID = "key_android_id"

        //添加页面的标识
        const val KEY_ADD_TRENDS_TYPE = "key_add_trends_type"

        //启动页广告图数据
        const val KEY_LAUNCHER_AD = "key_launcher_ad"

        const val SERVICE_ID: String = "YOUR_SERVICE_ID" //服务号id
        const val PUBLIC_KEY="MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC95Rla4etrOqdr5WiuShJHPb6ztEC1A6zigsB/+OfiLVTL65TtaJsAm1Pzf8Iwa/whIiS5NFAhW6WlLskShzOVwZdBvMfTB4vxa0F6AAKd+pqAGx5JSELac6K1RYLQbkr7qx5PWql4S3c4n7UPsjDhJHpGEkRWQwnPI+aa/wsadwIDAQAB" //公钥字符串

        /**
         * Returns its argument unchanged so a caller can store the cookie and use it in one
         * expression.
         */
        fun setCookie(cookie: String): String{
            Constants.COOKIE = cookie
            return cookie
        }
        fun setCaptchaCookie(captchaCookie: String): String{
            Constants.CAPTCHA_COOKIE = captchaCookie
            return captchaCookie
        }
    }
}
