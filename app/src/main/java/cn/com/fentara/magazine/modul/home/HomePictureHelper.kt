/*
 * Suspends until an image's size is known and resumes with width and height. A null picture
 * resumes at once; otherwise an original-size Coil request is enqueued and HomePictureTarget is
 * handed the continuation.
 */
package cn.com.fentara.magazine.modul.home

import cn.com.fentara.magazine.base.App
import cn.com.fentara.magazine.common.libraries.photo.PCImageLoader
import coil.request.ImageRequest
import coil.size.Size
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object HomePictureHelper {

    /**
     * Returns [width, height]. A null picture gives [1, 1], so a width/height ratio is 1 rather
     * than a division by zero.
     */
    suspend fun getWidthAndHeight(picture: String?): IntArray = suspendCoroutine { continuation ->
        if (picture == null) {
            // Resumes inside the suspend block itself, so no request is made.
            continuation.resume(intArrayOf(1, 1))
        } else {
            // Size.ORIGINAL requests the image's full dimensions rather than a size scaled down to
            // a view.
            PCImageLoader.enqueue(
                ImageRequest.Builder(App.mContext)
                    .data(picture)
                    .size(
                        Size.ORIGINAL
                    )
                    .allowConversionToBitmap(true)
                    .target(HomePictureTarget(continuation))
                    .build()
            )
        }
    }

}
