/*
 * Gets the deep-link SDK instance with a fixed key, then configures that same singleton. Debug
 * mode is on only when StartUpUtil reports debug. Storage, app list and Wi-Fi BSSID collection are
 * off, upload is not immediate, clipboard reading is off and privacy status is false.
 */
package cn.com.fentara.magazine.startup

import android.content.Context
import androidx.startup.Initializer
import com.microquation.linkedme.android.LinkedME

// LinkedMe 初始化
class LinkedMeInitializer : Initializer<LinkedME> {
    override fun create(context: Context): LinkedME {
        val initSDK = LinkedME.getInstance(context, "LINKEDME_APP_KEY_PLACEHOLDER")
        initLinkedMe(context)
        // A null instance from getInstance makes this non-null assertion throw, failing create.
        return initSDK!!
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> = ArrayList<Class<out Initializer<*>>>()

    private fun initLinkedMe(context: Context) {
        if (StartUpUtil.isDebug(context)) {
            LinkedME.getInstance().setDebug()
        }
        LinkedME.getInstance().disableSdCard()
        LinkedME.getInstance().disableAppList()
        LinkedME.getInstance().disableWifiBssid()
        //立即上传，建议测试时开启，开启后可以实时看到数据
        LinkedME.getInstance().setImmediate(false)
        // 设置剪切板开关
        LinkedME.getInstance().setClipboardSwitch(false)
        //关闭隐私
        LinkedME.getInstance().setPrivacyStatus(false)
    }
}
