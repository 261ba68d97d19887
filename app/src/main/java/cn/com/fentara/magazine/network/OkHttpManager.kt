package cn.com.fentara.magazine.network

import okhttp3.Callback
import okhttp3.Request

/**
 * Plain OkHttp calls that need no Retrofit service (the image captcha), over RetrofitFactory's
 * client without the app's headers, so they share its connection pool.
 */
class OkHttpManager private constructor() {
    private val client = RetrofitFactory.noInterceptorOkClient

    /** Starts a GET of [url] on OkHttp's threads; [callback] gets the response or the failure. */
    fun get(url: String, callback: Callback) {
        client.newCall(Request.Builder().url(url).build()).enqueue(callback)
    }

    companion object {
        @JvmStatic
        val instance by lazy { OkHttpManager() }
    }
}
