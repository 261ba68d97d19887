/*
 * Starts analytics and records the install event. It registers the user table only for signed-out
 * users, then starts crash reporting with its debug flag from StartUpUtil.
 */
package cn.com.fentara.magazine.startup

import android.content.Context
import androidx.startup.Initializer
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.common.sensor.SensorsUtils
import com.tencent.bugly.crashreport.CrashReport

// 埋点与崩溃统计初始化
class TraceInitializer : Initializer<Unit?> {
    override fun create(context: Context) {
        SensorsUtils.init(context)
        SensorsUtils.trackInstallation(context)
        // Logged-in users skip registerUserTable; the check uses UserManager state at startup.
        if (!UserManager.isLogin()) {
            SensorsUtils.registerUserTable()
        }

        // 初始化错误分析
        CrashReport.initCrashReport(context, "BUGLY_APP_ID_PLACEHOLDER", StartUpUtil.isDebug(context))
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> = ArrayList<Class<out Initializer<*>>>()
}
