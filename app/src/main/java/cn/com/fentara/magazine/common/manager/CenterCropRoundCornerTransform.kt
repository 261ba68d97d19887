/*
 * Turns a Glide bitmap into a center-cropped image with rounded corners of a fixed pixel radius.
 * transform first crops the input to the requested output size with
 * TransformationUtils.centerCrop, then roundCrop paints that crop through a clamped BitmapShader
 * onto an ARGB_4444 bitmap of the same size, taken from the pool when it has one or else newly
 * created. getId joins the class name with the rounded radius and feeds both the disk cache key
 * and hashCode, so transforms with equal radii share cache entries.
 */
package cn.com.fentara.magazine.common.manager

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.TransformationUtils

import java.security.MessageDigest

class CenterCropRoundCornerTransform : CenterCrop {

    companion object {
        private fun roundCrop(pool: BitmapPool, source: Bitmap?, radius: Float): Bitmap? {
            if (source == null) return null

            val result = pool[source.width, source.height, Bitmap.Config.ARGB_4444]
            var bitmap = result
            if (result == null) {
                bitmap = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_4444)
            }

            val canvas = Canvas(bitmap)
            val paint = Paint()
            paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            paint.isAntiAlias = true
            // The rectangle spans the whole crop, so the output keeps the crop's size, and the
            // same radius is used for the x and y corners.
            canvas.drawRoundRect(RectF(0f, 0f, source.width.toFloat(), source.height.toFloat()), radius, radius, paint)
            return bitmap
        }
    }

    /**
     * @param px 圆角像素大小
     */
    private val radius: Float

    constructor(px: Int) {
        radius = px.toFloat()
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        // The !! cannot fail here, because roundCrop returns null only for a null source.
        return roundCrop(pool, bitmap, radius)!!
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(getId().toByteArray(Charsets.UTF_8))
    }

    fun getId(): String {
        // For example, a radius of 12 gives the class name followed by "12".
        return javaClass.name + Math.round(radius)
    }

    override fun equals(other: Any?): Boolean {
        return other is CenterCropRoundCornerTransform && other.radius == radius
    }

    override fun hashCode(): Int {
        return getId().hashCode()
    }

}
