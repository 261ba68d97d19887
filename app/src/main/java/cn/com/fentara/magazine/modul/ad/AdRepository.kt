/*
 * Loads, caches and disables advertisements for a placement location by wrapping
 * NewDesignerService calls. Any exception is logged under TAG and becomes null, false or an empty
 * list, so callers never see it. The launch ad is kept in the PCHouse_sp preferences under
 * key_launcher_ad as a kotlinx.serialization JSON string: updateLocalLaunchAd writes it and
 * getLocalLaunchAd reads it back. Each network call sends the location together with
 * Constants.AD_ANDROID_ID.
 */
package cn.com.fentara.magazine.modul.ad

import cn.com.fentara.magazine.api.NewDesignerService
import cn.com.fentara.magazine.common.Constants
import cn.com.fentara.magazine.common.utils.LogUtils
import cn.com.fentara.magazine.common.utils.PreferenceUtils
import cn.com.fentara.magazine.modul.ad.bean.Advertisement
import javax.inject.Inject
import kotlinx.serialization.json.Json

class AdRepository @Inject constructor(private val newDesignerService: NewDesignerService) {

    suspend fun getLocalLaunchAd(): Advertisement? {
        return try {
            // Stored text that is not valid Advertisement JSON throws here, so the method returns
            // null.
            Json.decodeFromString(
                Advertisement.serializer(),
                PreferenceUtils.getPreference("PCHouse_sp", "key_launcher_ad", "")
            )
        } catch (e: Exception) {
            LogUtils.e(TAG, e)
            null
        }
    }

    suspend fun getNetworkAd(location: Int): Advertisement? {
        return try {
            newDesignerService.getAdvertisement(location, Constants.AD_ANDROID_ID).data
        } catch (e: Exception) {
            LogUtils.e(TAG, e)
            null
        }
    }

    suspend fun updateLocalLaunchAd(ad: Advertisement) {
        PreferenceUtils.setPreferences(
            "PCHouse_sp",
            "key_launcher_ad",
            Json.encodeToString(Advertisement.serializer(), ad)
        )
    }

    suspend fun disableAd(location: Int): Boolean {
        return try {
            newDesignerService.advertisementDisable(location, Constants.AD_ANDROID_ID)
                .isSuccess()
        } catch (e: Exception) {
            LogUtils.e(TAG, e)
            false
        }
    }

    suspend fun adList(location: Int): List<Advertisement> {
        return try {
            // A response whose data or record is null also yields an empty list.
            newDesignerService.advertisementList(location, Constants.AD_ANDROID_ID).data?.record
                ?: emptyList()
        } catch (e: Exception) {
            LogUtils.e(TAG, e)
            emptyList()
        }
    }

    companion object {
        private const val TAG = "PCAD"
    }


}
