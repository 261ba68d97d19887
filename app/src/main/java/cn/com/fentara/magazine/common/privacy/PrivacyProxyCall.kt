/*
 * Routes reads of the Android ID, Wi-Fi and hardware addresses, package info and the external
 * storage path through PrivacyCache.loadCache, each with its own config from PrivacyHelper. Each
 * method wraps the platform call in a lambda that loadCache runs only when the call is allowed and
 * a fresh value is needed. Otherwise the caller gets a cached value or the config's default. The
 * @JvmStatic methods on the nested Proxy object take the platform receiver as their first
 * argument, followed by the original call's arguments.
 */
package cn.com.fentara.magazine.common.privacy

import android.content.ContentResolver
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.wifi.WifiInfo
import android.os.Environment
import android.provider.Settings
import java.io.File
import java.net.NetworkInterface

open class PrivacyProxyCall {
            object Proxy {

                    /**
                     * Only ANDROID_ID goes through the cache and consent checks; other settings
                     * are read straight through.
                     */
                    @JvmStatic
                    fun getString(contentResolver: ContentResolver?, type: String?): String? {
                            // Wrapping the read in a lambda defers it, so other setting names can
                            // run it at once while ANDROID_ID hands it to loadCache.
                            val getValue = { Settings.Secure.getString(contentResolver, type) }
                            if (Settings.Secure.ANDROID_ID != type) {
                                    return getValue()
                            }
                            val data = PrivacyCache.loadCache(PrivacyHelper.androidIdProxy) {
                                    getValue()
                            }
                            // Receives whatever loadCache returned, which may be the default.
                            PrivacyHelper.onGetAndroidId(data)
                            return data
                    }


                    @JvmStatic
                    fun getMacAddress(manager: WifiInfo): String {
                            // loadCache catches anything thrown by this lambda, so a failing read
                            // returns macAddressProxy's default instead of throwing.
                            return PrivacyCache.loadCache(PrivacyHelper.macAddressProxy) {
                                    manager.macAddress
                            }
                    }

                    @JvmStatic
                    fun getHardwareAddress(manager: NetworkInterface): ByteArray? {
                            return PrivacyCache.loadCache(PrivacyHelper.hardwareAddressProxy) {
                                    manager.hardwareAddress
                            }
                    }

                    @JvmStatic
                    fun getSSID(manager: WifiInfo): String {
                            return PrivacyCache.loadCache(PrivacyHelper.ssidProxy) {
                                    manager.ssid
                            }
                    }

                    @JvmStatic
                    fun getBSSID(manager: WifiInfo): String {
                            return PrivacyCache.loadCache(PrivacyHelper.bssidProxy) {
                                    manager.bssid
                            }
                    }

                    /**
                     * A NameNotFoundException thrown inside the loadCache lambda is caught there
                     * and becomes the config's default, so only the own-package call below can
                     * actually throw it.
                     */
                    @JvmStatic
                    @Throws(PackageManager.NameNotFoundException::class)
                    fun getPackageInfo(
                            manager: PackageManager,
                            packageName: String,
                            flags: Int
                    ): PackageInfo? {
                            // The app's own package bypasses the cache and the consent checks.
                            if (packageName == "cn.com.fentara.magazine") {
                                    return manager.getPackageInfo(
                                            packageName,
                                            flags
                                    )
                            }
                            // The package name reaches beforeApiInterceptor, but every package
                            // shares one cache entry under the config key.
                            return PrivacyCache.loadCache(PrivacyHelper.getPackageInfoProxy, params = mapOf("packageName" to packageName)) {
                                    // The flags reach only this call, so a cached PackageInfo may
                                    // have been fetched with other flags.
                                    manager.getPackageInfo(
                                            packageName,
                                            flags
                                    )
                            }
                    }

                    @JvmStatic
                    fun getExternalStorageDirectory(): File {
                            // The non-null return type relies on loadCache returning either the
                            // platform value or getExternalStorageDirectoryProxy's default.
                            return PrivacyCache.loadCache(PrivacyHelper.getExternalStorageDirectoryProxy) {
                                    Environment.getExternalStorageDirectory()
                            }
                    }

            }
}
