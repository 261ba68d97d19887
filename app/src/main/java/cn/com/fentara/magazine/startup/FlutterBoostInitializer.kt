/*
 * Sets up the FlutterBoost singleton with the app's delegate and a callback that returns each
 * engine's plugin registry. It then registers the native event listener and sends three named
 * events to the Flutter side. create returns the same singleton it configured, so App Startup
 * caches that instance.
 */
package cn.com.fentara.magazine.startup

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import cn.com.fentara.magazine.flutter.FlutterChannel
import cn.com.fentara.magazine.flutter.MyFlutterBoostDelegate
import com.idlefish.flutterboost.FlutterBoost
import io.flutter.embedding.engine.FlutterEngine

// FlutterBoost 初始化
class FlutterBoostInitializer : Initializer<FlutterBoost> {
    override fun create(context: Context): FlutterBoost {
        val boostDelegate = MyFlutterBoostDelegate()
        // The cast requires the startup context to be an Application. setup runs before
        // initFlutter, so events go out only after the singleton is configured.
        FlutterBoost.instance()
            .setup(context as Application, boostDelegate) { engine: FlutterEngine -> engine.plugins }
        initFlutter(context)
        return FlutterBoost.instance()
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> = ArrayList<Class<out Initializer<*>>>()

    /**
     * Registers the listener first, then sends each event name once, in the order shown.
     */
    private fun initFlutter(context: Context) {
        FlutterChannel.addEventListener(context)
        // 测试HTTP环境
        FlutterChannel.sendSingleEventToFlutter("isTestHttpEnv")
        // permission
        FlutterChannel.sendSingleEventToFlutter("isPermissionEnv")
        // FlutterAppInfo
        FlutterChannel.sendSingleEventToFlutter("AppInfoEnv")
    }
}
