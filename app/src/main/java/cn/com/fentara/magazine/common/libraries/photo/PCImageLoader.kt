package cn.com.fentara.magazine.common.libraries.photo

import android.widget.ImageView
import cn.com.fentara.magazine.base.App
import coil.ImageLoader
import coil.imageLoader
import coil.load
import coil.request.ImageRequest

/** The app's one Coil image loader (the one App builds: its caches and GIF decoding). */
val PCImageLoader: ImageLoader
    get() = App.mContext.imageLoader

/** Loads [data] (a url, Uri, File or resource id) into this view through [PCImageLoader]. */
fun ImageView.loadImage(data: Any?, builder: ImageRequest.Builder.() -> Unit = {}) {
    load(data, PCImageLoader, builder)
}
