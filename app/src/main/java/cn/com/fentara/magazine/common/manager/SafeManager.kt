package cn.com.fentara.magazine.common.manager

import cn.com.fentara.magazine.api.AcuService
import cn.com.fentara.magazine.common.Constants
import cn.com.fentara.magazine.common.config.HttpConfig
import cn.com.fentara.magazine.common.utils.AppUtils
import cn.com.fentara.magazine.common.utils.LogUtils
import cn.com.fentara.magazine.network.RetrofitManager
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Reports to the personal-information collection list which of the user's data the app has just
 * collected (e.g. "phoneNum", "cookie"), with the device and account it was collected on.
 */
object SafeManager {
    private const val APP_CODE = "PCHOUSE_APP"

    /** Each pair is a kind of data and its value (often "" when only the kind is recorded); sent in the background. */
    fun uploadCollectUserInfo(vararg info: Pair<String, String?>) {
        val infoContent = Gson().toJson(info.toMap())
        RetrofitManager.getApiService(HttpConfig.URL_ACU, AcuService::class.java)
            .uploadCollectInfo(
                appCode = APP_CODE,
                deviceId = Constants.ANDROID_ID,
                accountId = UserManager.getUserId(),
                appVersion = Constants.versionName,
                platform = if (AppUtils.isHarmonyOS()) "harmony" else "android",
                infoContent = infoContent
            )
            .enqueue(object : Callback<Unit> {
                override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                    LogUtils.d("SafeManager", "collect ${info.map { it.first }}: ${response.code()}")
                }

                override fun onFailure(call: Call<Unit>, t: Throwable) {
                    LogUtils.d("SafeManager", "collect ${info.map { it.first }} failed: ${t.message}")
                }
            })
    }
}
