/*
 * Starts the trade SDK once per process, either when App Startup calls create or when code calls
 * the companion init directly; both paths share the hasInit flag. init starts an asynchronous SDK
 * init, logs the result and passes it to an optional callback. It then sets the SDK debug mode
 * from StartUpUtil.isDebug and turns off link login sync. When hasInit is already true, it calls
 * the callback's onSuccess at once and leaves the SDK alone.
 */
package cn.com.fentara.magazine.startup

import android.content.Context
import android.util.Log
import androidx.startup.Initializer
import cn.com.fentara.magazine.base.App
import com.alibaba.baichuan.android.trade.AlibcTradeSDK
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback
import com.alibaba.baichuan.trade.common.AlibcTradeCommon

private const val TAG = "PCInitializer"

// 阿里初始化
class AliInitializer : Initializer<Unit?> {

    companion object {
        /**
         * Set before the async result arrives, so later calls skip init and report success while
         * the first is pending; a failed init clears it, so the next call tries again.
         */
        var hasInit = false

        /**
         * Expects an App. create passes its context cast to App, so any other context type makes
         * the cast throw before this runs.
         */
        fun init(context: App, callback: AlibcTradeInitCallback? = null) {
            if (!hasInit) {
                hasInit = true
                AlibcTradeSDK.asyncInit(context, object : AlibcTradeInitCallback {
                    override fun onSuccess() {
                        Log.i(TAG, "ALI_SUCCESS")
                        hasInit = true
                        callback?.onSuccess()
                    }

                    override fun onFailure(code: Int, msg: String?) {
                        Log.w(TAG, "ALI_WRONG————code" + code + ",msg" + msg)
                        hasInit = false
                        callback?.onFailure(code, msg)
                    }
                })
                // Debug mode and the sync switch are set right after asyncInit is issued, without
                // waiting for its callback, so they are applied even if init later fails.
                if (StartUpUtil.isDebug(context)) {
                    AlibcTradeCommon.turnOnDebug()
                } else {
                    AlibcTradeCommon.turnOffDebug()
                }
                //关闭淘宝客同步开关（同步淘宝链接的登录状态）
                AlibcTradeSDK.setSyncForTaoke(false)
            } else callback?.onSuccess()
        }
    }

    override fun create(context: Context) {
        init(context as App)
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> = ArrayList<Class<out Initializer<*>>>()
}
