/*
 * Supplies launch-screen data: the privacy-policy update time, kept in local preferences and
 * fetched from the network, and the splash advertisement. Each network call is wrapped in a
 * three-second timeout. On timeout or failure the code falls back to an empty string or to the
 * stored ad.
 */
package cn.com.fentara.magazine.modul.launcher

import cn.com.fentara.magazine.api.NewDesignerService
import cn.com.fentara.magazine.common.utils.PreferenceUtils
import cn.com.fentara.magazine.modul.ad.AdRepository
import cn.com.fentara.magazine.modul.ad.bean.Advertisement
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.withTimeoutOrNull

class LaunchRepository @Inject constructor(
        private val newDesignerService: NewDesignerService,
        private val adRepository: AdRepository
) {

    suspend fun updateLocalPrivacyTime(newTime: String) {
        PreferenceUtils.setPreferences("PCHouse_sp", "privacy_update_time", newTime)
    }

    suspend fun getLocalPrivacyTime(): String = PreferenceUtils.getPreference("PCHouse_sp", "privacy_update_time", "")

    /**
     * An empty result means the time was not obtained: a timeout, a thrown exception and null data
     * all map to it.
     */
    suspend fun getNetworkPrivacyTime() = withTimeoutOrNull(3.seconds) {
        try {
            newDesignerService.getUpdateTime().data?.updateTime ?: ""
        } catch (e: Exception) {
            ""
        }
    } ?: ""

    suspend fun getLaunchAd(): Advertisement? {
        val localLaunchAd = adRepository.getLocalLaunchAd()
        //返回广告数据(3秒之内网络请求成功)
        val newFetchLaunchAd = withTimeoutOrNull(3.seconds) {
            //请求Ad   广告分类Key : 1->闪屏广告
            adRepository.getNetworkAd(1)
        }
        if (newFetchLaunchAd != null) {
            //存储至本地
            adRepository.updateLocalLaunchAd(newFetchLaunchAd)
        }
        // A fresh ad also overwrites the stored one. After a timeout, the stored ad is returned,
        // which may be null.
        return newFetchLaunchAd ?: localLaunchAd
    }


}
