/*
 * Answers connectivity queries and ties a default-network callback to a Lifecycle. Both queries
 * look only at the currently active network: no active network or no capabilities means false.
 * networkChangeCallback adds an observer that registers the caller's NetworkCallback on create and
 * unregisters it on destroy, so the caller never registers or unregisters it by hand.
 */
package cn.com.fentara.magezine.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.JvmStatic

/**
 * network tool .
 */
object NetworkUtil {


    /**
     * 当前网络是否是Wi-Fi
     * @param context Context
     * @return Boolean
     */
    @JvmStatic
    fun isWifiAvailable(context: Context): Boolean {
        val connectivityManager : ConnectivityManager = context.getSystemService(
            ConnectivityManager::class.java
        )
        val network = connectivityManager.activeNetwork ?: return false
        val networkCapabilities = connectivityManager.getNetworkCapabilities(network) ?: return false

        // Only the active network's transport is checked, so Wi-Fi that is present but not the
        // default network gives false.
        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }


    /**
     * 有网络正常连接返回true
     * @param context Context
     * @return Boolean
     */
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager : ConnectivityManager = context.getSystemService(
            ConnectivityManager::class.java
        )
        val network = connectivityManager.activeNetwork ?: return false
        val networkCapabilities = connectivityManager.getNetworkCapabilities(network) ?: return false

        // The internet capability states what the network offers; it is not a check that traffic
        // actually gets through.
        return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
    /**
     * DefaultLifecycleObserver 结合 Lifecycle  自动注册和退订
     * ConnectivityManager.NetworkCallback 监听默认网络变化
     * @param context Context
     * @param lifecycle Lifecycle
     * @param networkCallback NetworkCallback
     */
    fun networkChangeCallback(
        context: Context, lifecycle: Lifecycle, networkCallback: ConnectivityManager.NetworkCallback
    ) {
        // 功能: 首先判断 ConnectivityManager 是不是空的
        val connectivityManager =
            ContextCompat.getSystemService(context, ConnectivityManager::class.java) ?: return
        // Each call adds a new observer, so calling twice with one lifecycle registers the same
        // callback twice.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            /**
             * 创建时注册
             * @param owner LifecycleOwner
             */
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)

                //限制版本
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    return
                }
                // 26 及以下不带 Handler 注册，之后在主线程回调
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                    connectivityManager.registerDefaultNetworkCallback(networkCallback)
                } else {
                    // Above API 26, passing a main-looper Handler delivers network callbacks on
                    // the main thread.
                    connectivityManager.registerDefaultNetworkCallback(
                        networkCallback, Handler(Looper.getMainLooper())
                    )
                }
            }

            /***
             * 销毁时退订
             * @param owner LifecycleOwner
             */
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)

                // This mirrors the registration guard, so unregistering is attempted only where
                // registering could have happened.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    connectivityManager.unregisterNetworkCallback(networkCallback)
                }

            }
        })

    }

}
