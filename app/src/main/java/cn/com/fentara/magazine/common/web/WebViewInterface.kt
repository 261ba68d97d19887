/*
 * Callbacks a web screen host implements so the page can change the title, top bar and full
 * screen, host video, and pick images.
 */
package cn.com.fentara.magazine.common.web

import android.net.Uri
import android.view.ViewGroup
import android.webkit.ValueCallback

interface WebViewInterface {
    fun changeTitle(title: String)

    fun changeTopBarVisible(isVisible: Boolean)

    fun changeFullScreen(isFullScreen: Boolean)

    /**
     * Defaults to null, so hosts without a video container need not override it.
     */
    fun getVideoContainer(): ViewGroup? = null

    /**
     * 选择图片
     * @param maxCount 最大可选择的数量
     * @param filePathCallback 选定图片完成后，回调给 webView 的方法
     */
    fun selectImage(maxCount:Int,filePathCallback: ValueCallback<Array<Uri>>)
}
