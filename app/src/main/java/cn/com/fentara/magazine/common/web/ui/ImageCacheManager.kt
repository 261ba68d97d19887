/*
 * Serves web page images through the app's image loader and can warm its cache ahead of time.
 * preloadImage queues one blocking load per non-blank URL on the shared thread pool.
 * interceptRequest runs on the calling thread: it filters by file extension, loads the image
 * synchronously, re-encodes the bitmap through ImageUtil and wraps the stream as a
 * WebResourceResponse. Any skipped type, missing result or thrown error comes back as null.
 */
package cn.com.fentara.magazine.common.web.ui

import android.annotation.SuppressLint
import android.text.TextUtils
import android.webkit.MimeTypeMap
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.core.graphics.drawable.toBitmap
import cn.com.fentara.magazine.base.App
import cn.com.fentara.magazine.common.libraries.photo.PCImageLoader
import cn.com.fentara.magazine.common.utils.LogUtils
import cn.com.fentara.magazine.common.utils.ThreadPoolManager
import cn.com.fentara.magezine.util.ImageUtil
import coil.executeBlocking
import coil.request.ImageRequest
import java.util.Locale

object ImageCacheManager {

    private val TAG = "ImageCacheManager"

    /**
     * Holds lowercase extensions only, so lookups must use the lowercased extension.
     */
    private val CACHE_IMG_TYPE = hashSetOf("png", "jpg", "jpeg", "bmp", "webp")

    /**
     * Each load blocks a pool thread, not the caller.
     */
    fun preloadImage(vararg urls: String?) {
        urls.forEach {
            // A null or blank entry skips to the next URL, so "a.png", "" and null queue one load.
            if (it.isNullOrBlank()) return@forEach
            val req = ImageRequest.Builder(App.mContext)
                .data(it)
                .build()
            ThreadPoolManager.getInstance().execute {
                LogUtils.d(TAG, it)
                PCImageLoader.executeBlocking(req)
            }
        }
    }

    /**
     * 拦截加载项
     */
    @SuppressLint("CheckResult")
    fun interceptRequest(webView: WebView, url: String?): WebResourceResponse? {
        return try {
            // Locale.ROOT keeps matching device-independent, so "a.JPG" matches "jpg".
            val extension = MimeTypeMap.getFileExtensionFromUrl(url)
            // Only the listed image types are served from the image loader; other URLs get null.
            if (!TextUtils.isEmpty(extension) && CACHE_IMG_TYPE.contains(extension.lowercase(Locale.ROOT))) {
                val context = webView.context
                val req = ImageRequest.Builder(context)
                    .allowConversionToBitmap(true)
                    .data(url)
                    .target {
                        it.toBitmap()
                    }
                    .build()
                // Blocks the calling thread until loading finishes.
                val result = PCImageLoader.executeBlocking(req)
                // A missing drawable or failed compression yields null.
                result.drawable?.toBitmap()?.let { bitmap ->
                    val format = ImageUtil.getCompressFormatByExtension(extension)
                    ImageUtil.compressBitmap(bitmap, format)?.let { stream ->
                        WebResourceResponse("image/*", "UTF-8", stream)
                    }
                }
            } else null
        } catch (t: Throwable) {
            // Catching Throwable means errors as well as exceptions end in a null response and are
            // not rethrown.
            t.printStackTrace()
            null
        }
    }
}
