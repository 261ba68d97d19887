/*
 * Every host call goes through webViewInterface, which may be null or set later. While it is null,
 * titles are dropped, full-screen requests are refused at once and file choosing returns false.
 * The customView and customViewCallback fields hold the one full-screen video between
 * onShowCustomView and onHideCustomView. onBackPressed reads them to decide whether back only
 * leaves the video or may close the page.
 */
package cn.com.fentara.magazine.common.web.ui

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import cn.com.fentara.magazine.common.web.WebViewInterface

/**
 * The pages' chrome client: tells the host the page's title, shows a page's full-screen video in
 * the host's video container, and lets the host pick the pictures of an `<input type=file>`.
 */
class PCWebChromeClient : WebChromeClient() {

    private var webViewInterface: WebViewInterface? = null
    private var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null

    fun setWebViewInterface(webViewInterface: WebViewInterface?) {
        this.webViewInterface = webViewInterface
    }

    override fun onReceivedTitle(view: WebView, title: String?) {
        super.onReceivedTitle(view, title)
        title?.let { webViewInterface?.changeTitle(it) }
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        val container = webViewInterface?.getVideoContainer()
        // A second request while a video is shown, or a host with no container, gets the callback
        // at once, telling the WebView that no custom view is shown.
        if (container == null || customView != null) {
            callback.onCustomViewHidden()
            return
        }
        customView = view
        customViewCallback = callback
        container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        webViewInterface?.changeTopBarVisible(false)
        webViewInterface?.changeFullScreen(true)
    }

    override fun onHideCustomView() {
        // A repeated hide finds customView null and returns early, so the WebView's callback is
        // never called twice.
        val view = customView ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        customView = null
        // The fields are cleared before the WebView is told. A show request made during this
        // callback then sees no current video and is not refused.
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
        webViewInterface?.changeTopBarVisible(true)
        webViewInterface?.changeFullScreen(false)
    }

    /** False when back only left the full-screen video; true when the page may close. */
    fun onBackPressed(): Boolean {
        if (customView == null) return true
        onHideCustomView()
        return false
    }

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        val host = webViewInterface ?: return false
        // With MODE_OPEN_MULTIPLE the host may pick up to 9 pictures; in any other mode it may
        // pick 1.
        val maxCount = if (fileChooserParams.mode == FileChooserParams.MODE_OPEN_MULTIPLE) 9 else 1
        host.selectImage(maxCount, filePathCallback)
        // Returning true means the host now owns filePathCallback and is expected to call it, with
        // null on cancel.
        return true
    }
}
