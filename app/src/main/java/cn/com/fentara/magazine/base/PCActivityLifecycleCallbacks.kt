/*
 * Application-wide lifecycle observer that forwards each activity event to every listener in
 * topActivityCallbacks and tracks whether the app is in the foreground. A started-activity counter
 * drives backToAppLiveData and backToAppCallbacks: stopping the last started activity reports
 * false, and the next resume reports true. It also keeps the resumed activity as topActivity,
 * resume and pause timestamps, and the class and time of the last finishing activity. Fragments
 * held weakly in pcFragment can be looked up by class.
 */
package cn.com.fentara.magazine.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.pc.im.sdk.base.BaseFragment
import java.lang.ref.WeakReference

object PCActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {


    fun findFragment(clazz: Class<*>): BaseFragment? {
        // Compares exact runtime classes, so a subclass of clazz does not match, and cleared
        // references give null and are skipped.
        return pcFragment.firstOrNull { it.get()?.javaClass == clazz }?.get()
    }


    var startTime: Long = 0

    var pauseTime: Long = 0

    //最后结束的activity
    var preActivity: Class<Any>? = null

    //最后结束activity的时间
    var preActivityTime: Long? = null


    //是否在前台运行
    var backToAppLiveData = MutableLiveData(true)

    //顶层的activity
    var topActivity = MutableLiveData<WeakReference<Activity>>()

    var topActivityCallbacks = arrayListOf<Application.ActivityLifecycleCallbacks>()

    var backToAppCallbacks = arrayListOf<((Boolean) -> Unit)>()

    var pcFragment = arrayListOf<WeakReference<BaseFragment>>()

    /**
     * Rises on each start and falls on each stop, so it counts activities currently between those
     * two events.
     */
    private var startedCount = 0


    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        topActivityCallbacks.forEach {
            it.onActivityCreated(activity, savedInstanceState)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        topActivityCallbacks.forEach {
            it.onActivityStarted(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        startTime = System.currentTimeMillis() //获取系统时间

        topActivity.value = (WeakReference(activity))

        // Fires only after a stop has reported the app as backgrounded, so switching between
        // activities does not notify the listeners.
        if (backToAppLiveData.value == false) {
            backToAppLiveData.postValue(true)
            backToAppCallbacks.forEach { it.invoke(true) }
        }

        topActivityCallbacks.forEach {
            it.onActivityResumed(activity)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onActivityPaused(activity: Activity) {
        // Only finishing activities are recorded, so an activity paused because another covers it
        // leaves preActivity unchanged.
        if (activity.isFinishing) {
            preActivity = activity.javaClass as Class<Any>
            preActivityTime = System.currentTimeMillis()
        }
        pauseTime = System.currentTimeMillis() //获取系统时间
        topActivityCallbacks.forEach {
            it.onActivityPaused(activity)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // The app is reported as backgrounded when the last started activity stops, unless it
        // stops for a configuration change.
        startedCount--
        if (startedCount <= 0 && !activity.isChangingConfigurations) {
            backToAppLiveData.postValue(false)
            backToAppCallbacks.forEach { it.invoke(false) }
        }
        topActivityCallbacks.forEach {
            it.onActivityStopped(activity)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        topActivityCallbacks.forEach {
            it.onActivitySaveInstanceState(activity, outState)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        topActivityCallbacks.forEach {
            it.onActivityDestroyed(activity)
        }
    }
}
