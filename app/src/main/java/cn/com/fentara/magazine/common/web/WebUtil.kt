/*
 * Calls a global page function through a javascript: URL, only if it exists.
 */
package cn.com.fentara.magazine.common.web

import android.webkit.WebView

/**
 * 调webview里对应的方法
 */
@JvmOverloads
internal fun WebView.loadWebByMethod(methodName: String, params: String? = null) {
    // Example: methodName "onShow" with no params gives
    // "javascript:window.onShow&&window.onShow(null)".
    this.loadUrl("javascript:window." + methodName + "&&window." + methodName + "(" + params + ")")
}
