/*
 * onDraw clips the canvas to a rounded rectangle the size of the view, then lets ImageView draw
 * inside it. The path and rect are reused on every frame, and a radius of zero or less draws with
 * no clip.
 */
package cn.com.fentara.magazine.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An ImageView whose picture is clipped to a rectangle with rounded corners. */
class RoundImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private var radius = 0f
    private val path = Path()
    private val rect = RectF()

    /** The corner radius, in pixels. */
    fun setRectAdius(radius: Float) {
        this.radius = radius
        invalidate()
    }

    /**
     * The Int form takes a pixel count and converts it to a Float.
     */
    fun setRectAdius(radius: Int) = setRectAdius(radius.toFloat())

    override fun onDraw(canvas: Canvas) {
        if (radius <= 0f) return super.onDraw(canvas)
        // The bounds are rebuilt on every draw, so a size change needs no separate handling.
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        path.reset()
        path.addRoundRect(rect, radius, radius, Path.Direction.CW)
        // Saving and then restoring to this count keeps the clip from affecting anything drawn
        // after this view.
        val save = canvas.save()
        canvas.clipPath(path)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }
}
