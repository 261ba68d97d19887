/*
 * Preloads a WebView and initializes the web injector manager. It then configures the shared cache
 * interceptor singleton and returns it for App Startup to cache. The builder is fully configured
 * before it is passed to init. The returned instance is the same one any caller of getInstance
 * gets.
 */
package cn.com.fentara.magazine.startup

import android.content.Context
import androidx.startup.Initializer
import cn.com.fentara.magazine.common.web.PreloadWebView
import cn.com.fentara.magazine.common.web.WebInjectorManager
import java.io.File
import ren.yale.android.cachewebviewlib.CacheType
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst

// WebViewInitializer
class WebViewInitializer : Initializer<WebViewCacheInterceptorInst> {
    override fun create(context: Context): WebViewCacheInterceptorInst {
        PreloadWebView.preload(context)
        // web拓展
        WebInjectorManager.getInstance().init()
        val builder = WebViewCacheInterceptor.Builder(context)
        // Both cache directories sit under the app cache dir. The size 100 * 1024 * 1024 =
        // 104,857,600 fits in an Int before toLong widens it, and both timeouts are 20 seconds.
        builder.setCachePath(File(context.cacheDir, "cache_webview_dir"))
            .setDynamicCachePath(File(context.cacheDir, "cache_webview_dynamic_dir"))
            .setCacheSize((100 * 1024 * 1024).toLong())
            .setConnectTimeoutSecond(20)
            .setReadTimeoutSecond(20)
            .setCacheType(CacheType.FORCE) // smartcache, none , forcecache
            .setDebug(StartUpUtil.isDebug(context))
        // init must receive the finished builder; settings changed on the builder after this line
        // are not part of the call.
        val inst = WebViewCacheInterceptorInst.getInstance()
        inst.init(builder)
        return inst
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> = ArrayList<Class<out Initializer<*>>>()
}
