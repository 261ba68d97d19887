/*
 * Keeps the signed-in account as a Gson JSON string in shared preferences and runs the login and
 * logout flows around it. A one-key login posts the token to the passport service. loginSuccess
 * then asks the user-info endpoint, decrypts the AES payload, stores it through save, signs into
 * IM and reports to the listener. save merges each new account into the stored one, so the id and
 * session fields survive partial updates. Readers such as isLogin, getUserId and getSession decode
 * the stored JSON on every call, and logout wipes preferences, cookies, IM and local database
 * tables.
 */
package cn.com.fentara.magazine.common.manager

import android.content.Context
import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.WebView

import androidx.lifecycle.lifecycleScope

import cn.com.pc.framwork.utils.operation.MD5Utils
import cn.com.fentara.magazine.api.DzService
import cn.com.fentara.magazine.api.PassportService
import cn.com.fentara.magazine.base.App
import cn.com.fentara.magazine.common.Constants
import cn.com.fentara.magazine.common.base.BaseLoginResultListener
import cn.com.fentara.magazine.common.config.HttpConfig
import cn.com.fentara.magazine.common.sensor.SensorsUtils
import cn.com.fentara.magazine.common.upcphoto.UploadPhotoCallback
import cn.com.fentara.magazine.common.upcphoto.UploadPhotoManager
import cn.com.fentara.magazine.common.upcphoto.UploadResultBean
import cn.com.fentara.magazine.common.utils.InitUtils
import cn.com.fentara.magazine.common.utils.LogUtils
import cn.com.fentara.magazine.common.utils.PreferenceUtils
import cn.com.fentara.magazine.db.AppDatabase
import cn.com.fentara.magazine.flutter.FlutterChannel
import cn.com.fentara.magazine.model.common.BaseResponse
import cn.com.fentara.magazine.modul.loagin.LoginHelper
import cn.com.fentara.magazine.modul.loagin.mobile.AccountModel
import cn.com.fentara.magazine.network.RetrofitManager
import cn.com.fentara.magezine.crypo.AESUtil
import cn.com.fentara.magezine.util.ContextHelper

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pc.im.sdk.bean.UserModel
import com.pc.im.sdk.helper.IMMgr

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import cn.com.fentara.magazine.eventbus.EventBusKT
import cn.com.fentara.magazine.modul.loagin.LoginStatusEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import retrofit2.Response

/**
 * 这个类统一管理登录信息
 */

class UserManager {
    companion object {

        /**
         * Fills whichever of userId and accountId is empty from the other, stamps Constants.COOKIE
         * as the session, merges with the stored account and writes the merged JSON back. Flutter
         * is told of the logged-in state first. Returns the merged copy, not the argument.
         */
        fun save(accountData: AccountModel): AccountModel {

            FlutterChannel.sendUserEventToFlutter(true)

            if (TextUtils.isEmpty(accountData.userId)) {
                accountData.userId = accountData.accountId
            }

            if (TextUtils.isEmpty(accountData.accountId)) {
                accountData.accountId = accountData.userId
            }

            accountData.session = Constants.COOKIE

            // Reading the old account before writing lets mergeAccount keep ids or a session that
            // this update leaves empty.
            val accountMerge = mergeAccount(getLoginAccount(), accountData)
            val accountJson = Gson().toJson(accountMerge)
            PreferenceUtils.setPreferences("account_sp_name", "account_sp_key", accountJson)

            return accountMerge
        }

        /** Property forms of [getLoginAccount], [getUserId] and [getAvatarTime], as Kotlin callers read them. */
        val loginAccount: AccountModel
            /**
             * The explicit JVM names keep these getters from clashing with the getLoginAccount,
             * getUserId and getAvatarTime methods, which would otherwise compile to the same
             * signatures.
             */
            @JvmName("loginAccountValue") get() = getLoginAccount()

        val userId: String
            @JvmName("userIdValue") get() = getUserId()

        val avatarTime: String
            @JvmName("avatarTimeValue") get() = getAvatarTime()

        /** true on each login, false on each logout, as they are published from then on. */
        val loginState: Flow<Boolean>
            get() = EventBusKT.events.filterIsInstance<LoginStatusEvent>().map { it is LoginStatusEvent.Login }

        fun getLoginAccount(): AccountModel {
            // Missing or empty JSON yields a fresh AccountModel, so callers never get null.
            val accountJson: String = PreferenceUtils.getPreference("account_sp_name", "account_sp_key", "")
            return if (accountJson.isEmpty()) AccountModel()
            else Gson().fromJson(accountJson, object : TypeToken<AccountModel>() {}.type)
        }

        /**
         * Clears the whole preference file, not just the account key.
         */
        fun clear() {
            FlutterChannel.sendUserEventToFlutter(false)
            PreferenceUtils.clearPreference("account_sp_name")
        }

        /**
         * Returns the session as a cookie string. A session that already holds the cookie name is
         * returned unchanged. Otherwise a session of "abc" becomes "common_session_id=abc", or
         * "common_session_id1=abc" in debug builds. With no login the value after "=" is empty.
         */
        fun getLoginCookie(): String {
            return if (getSession().contains("common_session_id")) getSession() else {
                if (Constants.isDebug()) "common_session_id1=${getSession()}"
                else "common_session_id=${getSession()}"
            }

        }

        /**
         * 判断当前用户是否登录
         */
        fun isLogin(): Boolean {
            var account = UserManager.getLoginAccount()
            return account.isLogin
        }

        /**
         * 获取当前登录用户Id
         */
        fun getUserId(): String {
            var account = UserManager.getLoginAccount()
            // accountId is preferred, and an empty accountId falls back to userId.
            return if (account.accountId == "") account.userId else account.accountId
        }

        /**
         * 设计师判断，返回true是设计师账号，返回false是普通用户
         */
        fun isDesigner(): Boolean {
            var account = UserManager.getLoginAccount()
            return account.designer
        }

        fun getSession(): String {
            var account = UserManager.getLoginAccount()
            // Hides any stored session while the stored account is not marked as logged in.
            return if (isLogin()) account.session else ""
        }

        /**
         * 合并登录信息
         */
        private fun mergeAccount(old: AccountModel, accountData: AccountModel): AccountModel {
            // For accountId, session and userId the new value wins unless it is empty, in which
            // case the old one is kept. Old accountId "7" with new "" gives "7", while old "7"
            // with new "9" gives "9". All other fields come from the new data only, so empty
            // values there do overwrite, and isLogin is always set true.
            val result = AccountModel()
            if (old.accountId == "") {
                result.accountId = accountData.accountId
            } else if (accountData.accountId == "") {
                result.accountId = old.accountId
            } else {
                result.accountId = accountData.accountId
            }

            if (old.session == "") {
                result.session = accountData.session
            } else if (accountData.session == "") {
                result.session = old.session
            } else {
                result.session = accountData.session
            }

            if (old.userId == "") {
                result.userId = accountData.userId
            } else if (accountData.userId == "") {
                result.userId = old.userId
            } else {
                result.userId = accountData.userId
            }

            result.name = accountData.name
            result.nickName = accountData.nickName
            result.img = accountData.img
            result.cover = accountData.cover
            result.qrCode = accountData.qrCode
            result.intro = accountData.intro
            result.designer = accountData.designer
            result.company = accountData.company
            result.city = accountData.city
            result.isLogin = true
            result.closeIm = accountData.closeIm
            result.phone = accountData.phone
            result.createAt = accountData.createAt
            result.type = accountData.type
            return result
        }

        /**
         * Returns a timestamp that stays fixed for up to a day and is used as an avatar URL query.
         * If no time is stored, the default equals now, the difference is 0 and now is saved. A
         * stored time 1,000 ms old is returned as is, while one 86,400,000 ms or older is replaced
         * by now. A stored time in the future gives a negative difference and is still returned.
         */
        fun getAvatarTime(): String {
            val currentTime = System.currentTimeMillis()
            val preferenceTime = PreferenceUtils.getPreference("PCHouse_sp", "avatar_update_time", currentTime)
            var announceTime: Long = 0
            val durationTime = currentTime - preferenceTime
            if (durationTime < (60 * 60 * 1000 * 24) && durationTime != 0L) {
                announceTime = preferenceTime
            } else {
                announceTime = currentTime
                PreferenceUtils.setPreferences("PCHouse_sp", "avatar_update_time", currentTime)
            }
            LogUtils.d("PCAVATAR","TIME:"+announceTime.toString())
            return announceTime.toString()
        }

        /**
         * 一键登录
         */
        fun oneKeyLogin(token: String, loginResultListener: BaseLoginResultListener) {
            LogUtils.d("一键登录")
            val data = hashMapOf<String, String>()


            data["resp_enc"] = "UTF-8"
            data["req_enc"] = "UTF-8"
            data["auto_login"] = "15"
            data["accessToken"] = token
            data["flag"] = "1"
            data["appName"] = "PCHOUSE_APP"
            data["deviceId"] = Constants.ANDROID_ID

            // The data field is the MD5 of "passport" followed by the device id and the token, the
            // same values sent as deviceId and accessToken.
            val str = Constants.ANDROID_ID + token
            val s = MD5Utils.digest2Str("passport$str")
            data["data"] = s

            RetrofitManager.getApiService(HttpConfig.URL_PASSPORT, PassportService::class.java).oneKeyLogin(data)
                .enqueue(object : Callback<AccountModel> {

                    // A non-null body goes on to loginSuccess, which still checks the status
                    // inside it before treating the login as done.
                    override fun onResponse(call: Call<AccountModel>, response: Response<AccountModel>) {
                        val data = response.body()
                        // When the body is null, the listener hears a login failure.
                        data?.let {
                            loginSuccess(it,loginResultListener)
                        } ?: loginResultListener.onLoginFail("登录失败")
                    }

                    override fun onFailure(call: Call<AccountModel>, t: Throwable) {
                        loginResultListener.onLoginFail("登录失败")
                    }

                }
                )
        }


        /**
         * Status 0 means the passport step succeeded, and the profile is then fetched by userId.
         * Any other status passes the server message to the listener. If an exception has no
         * message, the listener is not called.
         */
        fun loginSuccess(data: AccountModel,loginResultListener: BaseLoginResultListener) {
            try {
                val status = data.status
                val message = data.message

                if (status == 0) {
                    getUserInfo(data.userId,loginResultListener)

                } else {
                    loginResultListener.onLoginFail(message)
                }
            } catch (e: Exception) {

                e.printStackTrace()
                e.message?.let { loginResultListener.onLoginFail(it) }
            }


        }

        /**
         * Treats HTTP code 200, or 0, as success. The body's handleData string is AES-decrypted
         * and parsed into an AccountModel before anything is stored. Any exception in this chain,
         * including a parse failure, is reported as a login failure.
         */
        fun getUserInfo(uid: String, loginResultListener: BaseLoginResultListener) {
            val params = hashMapOf<String, String>()

            params["uid"] = uid
            RetrofitManager.getApiService(HttpConfig.URL_DZ, DzService::class.java).getUserInfoOneKey(params)
                .enqueue(object : Callback<BaseResponse<String>> {
                    override fun onResponse(
                        call: Call<BaseResponse<String>>,
                        response: Response<BaseResponse<String>>
                    ) {
                        try {
                            if (response.code() == 200 || response.code() == 0) {

                                val baseResponse: BaseResponse<String>? = response.body()

                                var  temp:String? = baseResponse?.handleData()

                                val data = AESUtil.decrypt(temp)
                                data.let {
                                    val accountData = Gson().fromJson(it, AccountModel::class.java)//解密AES数据
                                    if (temp!=null) {
                                        // save must run before loginIm, because loginIm reads the
                                        // account back from preferences rather than taking
                                        // accountData.
                                        save(accountData)
                                        loginIm()
                                        SensorsUtils.login()
                                        loginResultListener.onLoginSuccess(accountData)

                                    } else {
                                        loginResultListener.onLoginFail("登录失败")
                                    }
                                }
                            } else {
                                loginResultListener.onLoginFail("登录失败")
                            }

                        } catch (e: Exception) {
                            loginResultListener.onLoginFail("登录失败")
                        }



                    }

                    override fun onFailure(call: Call<BaseResponse<String>>, t: Throwable) {
                        loginResultListener.onLoginFail("登录失败")
                    }

                }
                )
        }
        /**
         * Signs into IM with the stored account's accountId and nickname. The avatar gets
         * getAvatarTime as a query, so its URL changes at most about once a day.
         */
        fun loginIm() {
            InitUtils.initCookie()
            val user = UserModel()
            val account = getLoginAccount()
            user.userId = account.accountId
            user.avatar = account.img + "?" + getAvatarTime()
            user.nickName = account.nickName
            IMMgr.getInstance().login(user)
        }

        /** 获取上传的凭证 */
        fun getUploadHeaderSign(filePath: String, callBack: UploadPhotoCallback) {
            // On success the uploaded file's public URL becomes the stored avatar. save runs
            // again, so the session is refreshed from Constants.COOKIE and Flutter is told the
            // user is logged in. A null result throws at the !! before the caller's callback runs.
            UploadPhotoManager.uploadPhotoToOss(filePath, object : UploadPhotoCallback {
                override fun uploadSuccess(result: UploadResultBean?) {
                    val loginModel = UserManager.getLoginAccount()
                    loginModel.img = result!!.publicUrl
                    UserManager.save(loginModel)
                    callBack.uploadSuccess(result)

                }

                override fun uploadFailed(code: Int, msg: String?) {
                    callBack.uploadFailed(code, msg)
                }
            })
        }

        fun logout() {
            logout(App.mContext)
        }

        /*登出*/
        fun logout(context: Context) {
            // Cookies, the IM session and the stored account are cleared before the status event
            // is sent, so listeners that call isLogin then read false.
            Constants.CAPTCHA_COOKIE = ""
            Constants.setCookie( "")
            IMMgr.getInstance().logout()
            UserManager.clear()
            // A throwaway WebView is created only to clear the WebView cache. removeAllCookies
            // clears every cookie in the app's WebView cookie store, not only the login ones.
            WebView(context).apply {
                clearCache(true)
                clearMatches()
                CookieManager.getInstance().removeAllCookies(null)
            }
            LoginHelper.sendLoginStatusEvent(ContextHelper.getActivity(context) ?: context, false)
            //清除本地数据库中的用户数据
            (ContextHelper.getAppCompatActivity(context)?.lifecycleScope ?: CoroutineScope(Dispatchers.Main)).let {
                it.launch {
                    AppDatabase.getInstance(context).apply {
                        stuffDao().clearStuffs()
                        trendCollectDao().clearCollectTrend()
                        draftDao().clearAll()
                        myTrendDao().clearMyTrendList()
                    }
                }
            }
        }

        /**
         * Works as fire-and-forget: both the response and any failure are only logged, and nothing
         * reaches the caller.
         */
        fun updateLoginTime(accountId: String) {
            RetrofitManager.getApiService(HttpConfig.URL_DZ, DzService::class.java).updateLoginTime(accountId)
                .enqueue(object : Callback<Boolean> {
                    override fun onResponse(
                        call: Call<Boolean>,
                        response: Response<Boolean>

                    ) {

                        val t = response.toString()
                        LogUtils.d("PCLOGIN-t", t)

                    }

                    override fun onFailure(call: Call<Boolean>, t: Throwable) {
                        LogUtils.d("PCLOGIN-f", t.toString())
                    }

                }
                )
        }
    }


}
