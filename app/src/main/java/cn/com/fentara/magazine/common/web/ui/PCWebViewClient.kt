package cn.com.fentara.magazine.common.web.ui

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

/** The pages' client: their pictures are served from the app's image cache ([ImageCacheManager]). */
class PCWebViewClient : WebViewClient() {
    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? =
        ImageCacheManager.interceptRequest(view, request.url.toString())
            ?: super.shouldInterceptRequest(view, request)
}
