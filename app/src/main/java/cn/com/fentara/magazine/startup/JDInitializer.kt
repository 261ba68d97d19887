/*
 * Starts the shopping SDK asynchronously with the key pair below and the device id from Constants.
 * The start is posted to the main thread, so it runs on a later loop pass rather than inside
 * create. The outcome is only logged, and create returns before the SDK call is made.
 */
package cn.com.fentara.magazine.startup

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.startup.Initializer
import cn.com.fentara.magazine.base.App
import cn.com.fentara.magazine.common.Constants
import com.kepler.jd.Listener.AsyncInitListener
import com.kepler.jd.login.KeplerApiManager

private const val TAG = "PCInitializer"

private const val APP_KEY = "JD_APP_KEY_PLACEHOLDER"

private const val SECRET_KEY = "JD_SECRET_KEY_PLACEHOLDER"

// 京东初始化
class JDInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        val mainThread = Handler(Looper.getMainLooper())
        mainThread.post {
            // The application context must be an App; otherwise the cast throws on the main thread
            // inside the posted block, not in create.
            KeplerApiManager.asyncInitSdk(context.applicationContext as App,
                APP_KEY, SECRET_KEY, Constants.ANDROID_ID,
                object : AsyncInitListener {
                    override fun onSuccess() {
                        Log.i(TAG, "JD_SUCCESS")
                    }

                    override fun onFailure() {
                        Log.w(TAG, "JD_WRONG")
                    }
                })
        }
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> = ArrayList<Class<out Initializer<*>>>()
}
