/*
 * Loads image URLs into ImageViews with Glide through the application context from App. Each
 * helper builds RequestOptions for the placeholder and error image, the cache strategy and an
 * optional transformation. The helpers cover a plain load with a given default image, a load with
 * a fixed default drawable, a rounded-corner load and a circular avatar. clearCache empties the
 * disk cache on a new background thread and the memory cache on the calling thread.
 */
package cn.com.fentara.magazine.common.manager

import android.text.TextUtils
import android.widget.ImageView

import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.base.App

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

class GlideManager {

    companion object {
        fun display(url: String, view: ImageView) {
            // Passes 0 as both the placeholder and the error resource.
            display(url, view, 0)

        }

        fun displayDefault(url: String?, view: ImageView) {
            val requestOptions = RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.default_bbs_690x518)
                    .error(R.drawable.default_bbs_690x518)
            Glide.with(App.mContext).load(url).apply(requestOptions).into(view)
        }


        fun display(url: String, view: ImageView, defaultImage: Int) {
            // An empty URL starts no request, so the view keeps whatever it already shows.
            if (TextUtils.isEmpty(url)) {
                return
            }

            val requestOptions = RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(defaultImage)
                    .error(defaultImage)
            Glide.with(App.mContext).load(url).apply(requestOptions).into(view)

        }

        fun displayRoundRadius(url: String?, imageView: ImageView, roundSize: Int) {
            var options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
            // A roundSize of 0 or less keeps the plain options, with no crop or rounding.
            if (roundSize > 0) {
                options = RequestOptions
                        .bitmapTransform(MultiTransformation(CenterCrop(), CenterCropRoundCornerTransform(roundSize)))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
            }
            // The NONE strategy set here replaces the ALL set above, and the memory cache is
            // skipped, so each call fetches the image again.
            options = options
                    .placeholder(R.drawable.default_bbs_690x518)
                    .error(R.drawable.default_bbs_690x518)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
            Glide.with(App.mContext).load(url).apply(options).into(imageView)
        }

        /**
         * 清除缓存（Glide的缓存分为内存缓存和硬盘缓存）
         */
        fun clearCache() {
            // Glide's clearDiskCache has to run off the main thread, so it gets its own thread.
            object : Thread() {
                override fun run() {
                    super.run()
                    Glide.get(App.mContext).clearDiskCache()
                }
            }.start()
            //内存缓存只能在主线程中调用
            Glide.get(App.mContext).clearMemory()
        }

        fun displayHeaderImg(url: String?, imageView: ImageView?) {
            // A null or empty URL, or a null view, skips the load.
            if (!TextUtils.isEmpty(url) && imageView != null) {
                val requestOptions = RequestOptions.bitmapTransform(CircleCrop())
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                Glide.with(App.mContext).load(url).apply(requestOptions).into(imageView)

            }
        }
    }
}
