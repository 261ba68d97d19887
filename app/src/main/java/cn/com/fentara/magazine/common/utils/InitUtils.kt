package cn.com.fentara.magazine.common.utils

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.core.content.pm.PackageInfoCompat
import cn.com.fentara.magazine.BuildConfig
import cn.com.fentara.magazine.api.NewDesignerService
import cn.com.fentara.magazine.base.App
import cn.com.fentara.magazine.common.Constants
import cn.com.fentara.magazine.common.config.HttpConfig
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.common.privacy.PrivacyProxyCall
import cn.com.fentara.magazine.model.common.BaseResponse
import cn.com.fentara.magazine.network.RetrofitManager
import com.google.gson.Gson
import com.pc.im.sdk.IMConfig
import com.pc.im.sdk.PcIM
import com.pc.im.sdk.bean.TokenModel
import com.pc.im.sdk.bean.UserInfoList
import com.pc.im.sdk.helper.IMNetListener
import com.pc.im.sdk.net.NetRequestCallBack
import java.util.UUID
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Start-up work of the app: its version, the device ids, the login cookie and the IM SDK.
 */
object InitUtils {
    private const val IM_APP_KEY = "RONG_IM_APP_KEY_PLACEHOLDER"

    /** Fills Constants.packageName, versionCode and versionName from the installed package. */
    @JvmStatic
    fun getPackageInfo(context: Context) {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        Constants.packageName = context.packageName
        Constants.versionName = info.versionName ?: BuildConfig.VERSION_NAME
        Constants.versionCode = PackageInfoCompat.getLongVersionCode(info).toInt()
    }

    /**
     * Fills Constants.ANDROID_ID (read through the privacy proxy, so only after consent) and
     * AD_ANDROID_ID, the install's own id for the ad server; both are kept for the next start.
     */
    @JvmStatic
    fun getDeviceInfo() {
        val androidId = PrivacyProxyCall.Proxy.getString(App.mContext.contentResolver, Settings.Secure.ANDROID_ID)
            ?.takeIf { it.isNotBlank() }
            ?: PreferenceUtils.getPreference(Constants.PREFERENCE_NAME, Constants.KEY_ANDROID_ID, "")
        Constants.ANDROID_ID = androidId
        PreferenceUtils.setPreferences(Constants.PREFERENCE_NAME, Constants.KEY_ANDROID_ID, androidId)

        val adAndroidId = PreferenceUtils.getPreference(Constants.PREFERENCE_NAME, Constants.KEY_AD_ANDROID_ID, "")
            .ifEmpty { UUID.randomUUID().toString() }
        Constants.AD_ANDROID_ID = adAndroidId
        PreferenceUtils.setPreferences(Constants.PREFERENCE_NAME, Constants.KEY_AD_ANDROID_ID, adAndroidId)
    }

    /** Constants.COOKIE becomes the logged-in user's session cookie, or "" when nobody is logged in. */
    @JvmStatic
    fun initCookie() {
        Constants.setCookie(if (UserManager.isLogin()) UserManager.getLoginCookie() else "")
    }

    /** Sets up the IM SDK; its token and the users' names come from the app's server. */
    @JvmStatic
    fun initIM() {
        val config = IMConfig().apply {
            setIMAppKey(IM_APP_KEY)
            setEnableLog(BuildConfig.DEBUG)
            setNetListener(AppIMNetListener)
        }
        PcIM.getInstance().setIMConfig(config, App.mContext as Application)
    }

    private object AppIMNetListener : IMNetListener {
        private val service get() = RetrofitManager.getApiService(HttpConfig.URL_NEW_DESIGNER, NewDesignerService::class.java)

        /** GET /api/im/getToken for the logged-in account; the token is in data.token. */
        override fun getIMToken(requestCallBack: NetRequestCallBack<TokenModel>) {
            service.getIMToken(hashMapOf("accountId" to UserManager.getUserId())).enqueue(object : Callback<Any> {
                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    val body = response.body()?.let { Gson().toJsonTree(it).asJsonObject }
                    val token = body?.getAsJsonObject("data")?.get("token")?.takeIf { it.isJsonPrimitive }?.asString
                    if (!token.isNullOrEmpty()) {
                        requestCallBack.onSuccess(TokenModel().apply { this.token = token })
                    } else {
                        requestCallBack.onFail(body?.get("code")?.asInt ?: response.code(), body?.get("message")?.asString ?: response.message())
                    }
                }

                override fun onFailure(call: Call<Any>, t: Throwable) {
                    requestCallBack.onFail(-1, t.message)
                }
            })
        }

        /** GET /api/im/getUserInfoList for the comma-separated user ids. */
        override fun getUserInfoByIds(ids: String, requestCallBack: NetRequestCallBack<UserInfoList>) {
            service.getUserInfoByIds(hashMapOf("userIds" to ids)).enqueue(object : Callback<BaseResponse<UserInfoList>> {
                override fun onResponse(call: Call<BaseResponse<UserInfoList>>, response: Response<BaseResponse<UserInfoList>>) {
                    val body = response.body()
                    val data = body?.data
                    if (body != null && body.isSuccess() && data != null) {
                        requestCallBack.onSuccess(data)
                    } else {
                        requestCallBack.onFail(body?.code ?: response.code(), body?.getMessageText() ?: response.message())
                    }
                }

                override fun onFailure(call: Call<BaseResponse<UserInfoList>>, t: Throwable) {
                    requestCallBack.onFail(-1, t.message)
                }
            })
        }

        /** The account signed in on another device: log out here (on the main thread). */
        override fun kickOffByOthers() {
            Handler(Looper.getMainLooper()).post {
                UserManager.logout()
                ToastUtils.show("您的账号已在其他设备登录")
            }
        }
    }
}
