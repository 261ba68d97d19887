/*
 * Sets up process-wide singletons, holds back SDK setup until privacy consent, warns when the user
 * leaves the login screens, and configures the Coil image loader. attachBaseContext stores the
 * context and onCreate stores the ViewModelStore, so the companion's lateinit fields are usable
 * only after those run. initAfterPrivacy reads mContext and must therefore run later. Two
 * lifecycle observers record resume and pause times, which showOutAppTips compares. Coil calls
 * newImageLoader when its singleton loader is first needed.
 */
package cn.com.fentara.magazine.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.startup.AppInitializer

import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.privacy.PrivacyHelper
import cn.com.fentara.magazine.common.share.UMManager
import cn.com.fentara.magazine.common.utils.InitUtils
import cn.com.fentara.magazine.common.utils.ToastUtils
import cn.com.fentara.magazine.common.web.PreloadWebView
import cn.com.fentara.magazine.modul.loagin.LoginActivity
import cn.com.fentara.magazine.modul.loagin.mobile.MobileActivity
import cn.com.fentara.magazine.startup.EmojiInitializer
import cn.com.fentara.magazine.startup.JDInitializer
import cn.com.fentara.magazine.startup.StartUpUtil
import cn.com.fentara.magazine.startup.TraceInitializer

import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.disk.DiskCache
import coil.memory.MemoryCache
import coil.util.DebugLogger

import com.baidu.location.LocationClient
import com.microquation.linkedme.android.LinkedME

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class App : Hilt_App(), ViewModelStoreOwner, ImageLoaderFactory {
    companion object {

        /**
         * Set in attachBaseContext; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        @JvmStatic
        lateinit var mContext: Context

        @JvmStatic
        lateinit var viewModelStoreOwner: ViewModelStoreOwner

        /**
         * Assigned in onCreate, giving code outside activities the app-scoped store that lives as
         * long as the process.
         */
        @JvmStatic
        lateinit var pcAppViewModelStore: ViewModelStore

        var firstLaunch:Boolean = true

        var firstMain:Boolean = false

        //是否显示首页运营弹窗
        var hasShowHomeOperationDialog = false

        //是否是新隐私政策
        var newPrivacy = false

        /**
         * Marks privacy as accepted for the main process and enables the consent-gated SDKs. When
         * newPrivacy is set, the Trace, UM and JD setup runs on a background thread after 15 s.
         * Otherwise it runs at once on the caller's thread. Emoji initialization always runs
         * immediately, so it can finish before the delayed block.
         */
        fun initAfterPrivacy() {
            PrivacyHelper.acceptPrivacy(true,mContext as Application,true)
            InitUtils.getDeviceInfo()
            InitUtils.initCookie()
            InitUtils.initIM()
            LocationClient.setAgreePrivacy(true)
            LinkedME.getInstance().setPrivacyStatus(true)
            LinkedME.getInstance().setImmediate(true)
            //新隐私政策下延迟15秒再初始化这些服务
            val delayInit = {
                AppInitializer.getInstance(mContext).initializeComponent(TraceInitializer::class.java)
                UMManager.initUM(mContext)

                AppInitializer.getInstance(mContext).initializeComponent(JDInitializer::class.java)

            }

            if (newPrivacy) {
                Thread {
                    Thread.sleep(15000L)
                    delayInit()
                }.start()
            }else{
                delayInit()
            }
            AppInitializer.getInstance(mContext).initializeComponent(EmojiInitializer::class.java)
        }
    }
    private val appViewModelStore: ViewModelStore by lazy {
        ViewModelStore()
    }

    override val viewModelStore: ViewModelStore
        get() = appViewModelStore

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        mContext = this
    }

    override fun onCreate() {
        super.onCreate()
        viewModelStoreOwner = this
        pcAppViewModelStore = viewModelStore
        firstLaunch = true
        firstMain = false
        InitUtils.getPackageInfo(this)
        registerActivity()

        // Process names of secondary processes contain a colon. Those processes accept privacy
        // with the last flag false, while the main process waits for initAfterPrivacy.
        if (Application.getProcessName().contains(":")) {
            PrivacyHelper.acceptPrivacy(true,mContext as Application,false)
        }

    }

    private var pauseTime: Long = 0
    private var startTime: Long = 0

    private fun registerActivity() {
        registerActivityLifecycleCallbacks(PCActivityLifecycleCallbacks)

        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(p0: Activity, p1: Bundle?) {
                PreloadWebView.preload(p0)
            }

            override fun onActivityStarted(p0: Activity) {
            }

            override fun onActivityResumed(p0: Activity) {
                // startTime and pauseTime are shared by every activity, so they hold the most
                // recent resume and pause anywhere in the app.
                startTime = System.currentTimeMillis()
            }

            override fun onActivityPaused(p0: Activity) {
                pauseTime = System.currentTimeMillis()
                showOutAppTips(p0)

            }

            override fun onActivityStopped(p0: Activity) {
            }

            override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {
            }

            override fun onActivityDestroyed(p0: Activity) {
                PreloadWebView.preload(p0)
            }

        })
    }

    private fun showOutAppTips(activity: Activity){
        if (activity is LoginActivity || activity is MobileActivity) {
            // 没那么灵敏，过0.5秒再判断. The check waits on the main thread, so a screen that is
            // still being opened there when the 500 ms pass has resumed by the time it runs.
            Handler(Looper.getMainLooper()).postDelayed({
                // If any activity resumed at or after the pause, the user stayed in the app.
                // Example: a pause at 1000 and a resume at 1200 give 1000 <= 1200, so no toast is
                // shown. With no resume, startTime stays below 1000 and the toast appears.
                if (pauseTime <= startTime) {
                    return@postDelayed
                }

                ToastUtils.show(
                    "您当前已离开${activity.getString(R.string.app_name)}。请谨慎操作，勿在我客户端以外输入账号、密码、验证码。"
                )
            }, 500)
        }
    }

    override fun newImageLoader(): ImageLoader {
        return ImageLoader.Builder(applicationContext)
            .logger(if (StartUpUtil.isDebug(applicationContext)) DebugLogger() else null)
            .components {
                // From Android P on, the platform ImageDecoder handles animated images; older
                // versions use Coil's GifDecoder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }
            .memoryCache {
                MemoryCache.Builder(applicationContext)
                    .maxSizePercent(0.25)
                    .build()
            }
            .diskCache {
                // maxSizePercent 1.0 lets the cache grow to all free space on the cache volume,
                // within Coil's minimum and maximum byte bounds.
                DiskCache.Builder()
                    .directory(applicationContext.cacheDir.resolve("image_cache"))
                    .maxSizePercent(1.0)
                    .build()
            }
            .build()
    }
}
