/*
 * Coil target that resumes a suspended caller with the loaded image's width and height as a
 * two-element array.
 */
package cn.com.fentara.magazine.modul.home

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import coil.target.Target
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class HomePictureTarget(private val continuation: Continuation<IntArray>) : Target {
    override fun onError(error: Drawable?) {
        // fall back to the same default size used for a missing picture
        continuation.resume(intArrayOf(1, 1))
    }

    /**
     * Nothing is done on start; the continuation is resumed once, from either onError or
     * onSuccess.
     */
    override fun onStart(placeholder: Drawable?) {
    }

    override fun onSuccess(result: Drawable) {
        // toBitmap uses the drawable's intrinsic size, so an 800x600 image resumes with [800,
        // 600].
        val bitmap = result.toBitmap()
        continuation.resume(intArrayOf(bitmap.width, bitmap.height))
    }

}
