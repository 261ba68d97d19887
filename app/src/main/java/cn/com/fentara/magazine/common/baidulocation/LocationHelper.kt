/*
 * Gets a single Baidu location fix tied to a lifecycle and hands it to callback. enable() marks a
 * request as wanted and starts the client at once if the lifecycle is already STARTED; otherwise
 * onStart starts it. onResume registers the listener, and onPause unregisters it and stops the
 * client. Each result, good or bad, reaches callback once, after which stop() clears the request,
 * so every further fix needs another enable(). The lifecycle callbacks fire only once this object
 * is added as an observer, since the class itself only reads the lifecycle's state.
 */
package cn.com.fentara.magazine.common.baidulocation

import android.content.Context

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import cn.com.fentara.magazine.common.utils.LogUtils

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption

class LocationHelper(
    private val context: Context,
    private val lifecycle: Lifecycle,
    private val callback: (BDLocation?) -> Unit
) : DefaultLifecycleObserver {

    /**
     * Set only by enable() and cleared by stop() after each result and on every pause, so onStart
     * restarts the client only for a request that is still pending.
     */
    private var enabled = false

    /**
     * Guards creating the client and the isStarted check-then-act in start() and stop().
     */
    private val objLock = Any()

    companion object {
        private const val TAG = "PCLOCATION"
    }

    private val locationListener: BDAbstractLocationListener =
        object : BDAbstractLocationListener() {
            /**
             * 仅 GPS 定位与网络定位结果视为成功，其余回调 null
             */
            override fun onReceiveLocation(location: BDLocation) {
                val errorCode = location.locType
                LogUtils.d(TAG, "onReceiveLocation_____errorCode:$errorCode")
                // Only these two types count as a fix; any other locType, such as a failure code,
                // yields callback(null).
                if (errorCode == BDLocation.TypeGpsLocation || errorCode == BDLocation.TypeNetWorkLocation) {
                    callback(location)
                } else {
                    callback(null)
                }
                // Stops after every result, matching the single-shot scanSpan of 0, and also
                // clears enabled.
                stop()
            }

            override fun onLocDiagnosticMessage(returnValue: Int, returnType: Int, returnMsg: String?) {
                super.onLocDiagnosticMessage(returnValue, returnType, returnMsg)
                LogUtils.d(TAG, "onLocDiagnosticMessage_____returnValue:$returnValue,returnType:$returnType,returnMsg:$returnMsg")
            }
        }

    /**
     * 定位配置
     */
    private val defaultLocationClientOption: LocationClientOption = run {
        val option = LocationClientOption()
        option.coorType = "bd09ll" // 设置返回的定位结果坐标系
        option.scanSpan = 0 // 设置发起定位请求的间隔，单位ms，0代表单次定位
        option.setIsNeedAddress(true) // 设置需要地址信息
        option.setIsNeedLocationDescribe(true) // 设置需要地址描述
        option.setNeedDeviceDirect(false) // 设置不需要设备方向结果
        option.setLocationNotify(false) // 设置GPS有效时不按照1S/1次频率输出GPS结果
        option.setIgnoreKillProcess(true)
        // 定位SDK内部是一个SERVICE，设置在stop的时候不杀死其所在进程
        option.SetIgnoreCacheException(false) // 设置收集CRASH信息
        option.setIsNeedAltitude(false) // 设置定位时不需要海拔信息
        option.locationMode = LocationClientOption.LocationMode.Hight_Accuracy // 高精度定位模式
        // 首次定位速度优先
        option.setFirstLocType(LocationClientOption.FirstLocType.SPEED_IN_FIRST_LOC)
        option
    }

    /**
     * Stays null if the constructor throws; every use is null-safe, so the helper then does
     * nothing and callback never runs.
     */
    private var client: LocationClient? = null

    init {
        LocationClient.setKey("YOUR_BAIDU_LOCATION_KEY")
        synchronized(objLock) {
            if (client == null) {
                try {
                    client = LocationClient(context)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            client?.setLocOption(defaultLocationClientOption)
        }
    }

    private fun registerListener(listener: BDAbstractLocationListener) {
        client?.registerLocationListener(listener)
    }

    private fun unregisterListener(listener: BDAbstractLocationListener) {
        client?.unRegisterLocationListener(listener)
    }

    fun enable() {
        enabled = true
        // If enable() is called before onStart, for example while the lifecycle is only CREATED,
        // the start is left to onStart.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            start()
        }
    }

    private fun start() {
        synchronized(objLock) {
            // Compares to false rather than negating, so a null client is never started.
            if (client?.isStarted == false) {
                client?.start()
            }
        }
    }

    private fun stop() {
        enabled = false
        synchronized(objLock) {
            if (client?.isStarted == true) {
                client?.stop()
            }
        }
    }

    /**
     * The Activity is now visible to the user.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        if (enabled) start()
    }

    /**
     * The Activity is now in the foreground.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        registerListener(locationListener)
    }

    /**
     * Another Activity is taking focus and this Activity is about to be "paused".
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        unregisterListener(locationListener)
        // Also clears enabled, so returning to the foreground does not resume the request without
        // another enable().
        stop()
    }
}
