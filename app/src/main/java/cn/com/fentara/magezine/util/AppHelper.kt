package cn.com.fentara.magezine.util

import android.content.Context
import android.content.pm.PackageManager
import kotlin.jvm.JvmStatic

object AppHelper {

    /** true when the app with this package name is installed. */
    @JvmStatic
    fun isAppInstall(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (_: PackageManager.NameNotFoundException) {
        false
    }
}
