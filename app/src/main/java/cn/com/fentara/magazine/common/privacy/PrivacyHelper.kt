package cn.com.fentara.magazine.common.privacy

import android.app.Application
import android.content.pm.PackageInfo
import android.util.Log
import cn.com.fentara.magazine.BuildConfig
import cn.com.fentara.magazine.common.Constants
import cn.com.fentara.magazine.common.utils.PreferenceUtils
import java.io.File

/**
 * Privacy compliance: the device data reads of [PrivacyProxyCall] run only after the user has
 * accepted the privacy policy, and their results are cached by [PrivacyCache] under these configs.
 */
object PrivacyHelper {
    var application: Application? = null
        private set

    /** Each proxied read is logged in debug builds. */
    var canLog = BuildConfig.DEBUG

    private var accept = false
    private var followSavedConsent = false

    val androidIdProxy = ProxyConfig<String?>(key = "androidId", default = "", cacheType = PrivacyCacheType.DISK)
    val macAddressProxy = ProxyConfig<String>(key = "macAddress", default = "", cacheType = PrivacyCacheType.DISK)
    val hardwareAddressProxy = ProxyConfig<ByteArray?>(key = "hardwareAddress", default = null, cacheType = PrivacyCacheType.MEMORY)
    val ssidProxy = ProxyConfig<String>(key = "ssid", default = "", cacheType = PrivacyCacheType.MEMORY, cacheTimeout = 60_000L)
    val bssidProxy = ProxyConfig<String>(key = "bssid", default = "", cacheType = PrivacyCacheType.MEMORY, cacheTimeout = 60_000L)
    // Not cached: every package shares one config, so a cached answer would be another package's.
    val getPackageInfoProxy = ProxyConfig<PackageInfo?>(key = "packageInfo", default = null)
    val getExternalStorageDirectoryProxy = ProxyConfig<File>(key = "externalStorageDirectory", default = null, cacheType = PrivacyCacheType.MEMORY)

    /**
     * Records the user's answer. With [followSavedConsent] (the app's main process) the answer
     * then follows the saved privacy status, so a later withdrawal stops the reads at once.
     */
    fun acceptPrivacy(accept: Boolean, application: Application, followSavedConsent: Boolean) {
        this.application = application
        this.accept = accept
        this.followSavedConsent = followSavedConsent
        PrivacyCache.init()
    }

    fun isAccept(): Boolean = accept

    fun checkSpChange() {
        if (followSavedConsent) {
            accept = PreferenceUtils.getPreference(Constants.PREFERENCE_NAME, Constants.PRIVACY_STATUS, accept)
        }
    }

    /** A read Android id becomes the app's device id. */
    fun onGetAndroidId(androidId: String?) {
        if (!androidId.isNullOrBlank()) Constants.ANDROID_ID = androidId
    }

    fun log(key: String, msg: String) {
        if (canLog) Log.d("PrivacyHelper", "$key: $msg")
    }
}
