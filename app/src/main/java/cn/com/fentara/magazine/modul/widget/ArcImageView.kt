/*
 * Clips an image view so its top and sides are straight and its bottom is a downward curve. The
 * canvas is clipped to a path before the image is drawn. The curve depth comes from the
 * arcImageHeight attribute and defaults to 0, which gives a straight bottom edge.
 */
package cn.com.fentara.magazine.modul.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import cn.com.fentara.magazine.R

/**
 * An image whose bottom edge bows down in an arc: the sides stop [arcImageHeight] above the
 * bottom, the middle reaches it.
 */
class ArcImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    private val arcImageHeight: Float
    /**
     * One path is reused and rebuilt on every draw.
     */
    private val clip = Path()

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ArcImageView)
        arcImageHeight = typedArray.getDimension(R.styleable.ArcImageView_arcImageHeight, 0f)
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        clip.reset()
        clip.moveTo(0f, 0f)
        clip.lineTo(w, 0f)
        clip.lineTo(w, h - arcImageHeight)
        // For example, with a height of 200 and an arcImageHeight of 20, the sides stop at 180 and
        // the control point sits at 220. The curve's midpoint is then (180 + 2×220 + 180) / 4 =
        // 200, the bottom.
        clip.quadTo(w / 2, h + arcImageHeight, 0f, h - arcImageHeight)
        clip.close()
        // save and restore keep the clip limited to the image drawing.
        canvas.save()
        canvas.clipPath(clip)
        super.onDraw(canvas)
        canvas.restore()
    }
}
