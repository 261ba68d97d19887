package cn.com.fentara.magazine.common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Process
import android.provider.Settings

/** The device's system (Android or HarmonyOS) and the app's own process. */
object AppUtils {

    /** true on HarmonyOS, which reports itself through com.huawei.system.BuildEx. */
    @JvmStatic
    fun isHarmonyOS(): Boolean = runCatching {
        val buildEx = Class.forName("com.huawei.system.BuildEx")
        "harmony".equals(buildEx.getMethod("getOsBrand").invoke(buildEx)?.toString(), ignoreCase = true)
    }.getOrDefault(false)

    /** The HarmonyOS version, "" elsewhere. */
    @JvmStatic
    fun getHarmonyVersion(): String = runCatching {
        Class.forName("android.os.SystemProperties")
            .getMethod("get", String::class.java)
            .invoke(null, "hw_sc.build.platform.version") as? String
    }.getOrNull().orEmpty()

    val harmonyVersion: String
        @JvmName("harmonyVersionValue") get() = getHarmonyVersion()

    /** Opens the system page of the app's notification settings. */
    @JvmStatic
    fun toOpenSystemNotify(activity: Activity) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        activity.startActivity(intent)
    }

    /** Closes every screen of the app's task and ends its process. */
    @JvmStatic
    fun killApp(context: Context) {
        (context as? Activity)?.finishAffinity()
        Process.killProcess(Process.myPid())
    }
}
