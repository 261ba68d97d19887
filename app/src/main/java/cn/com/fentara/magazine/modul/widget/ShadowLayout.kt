/*
 * Reads the shadow and background attributes once in init, turns them into two paints and the
 * view's padding, then paints both rounded rectangles in onDraw before any child. onDraw builds
 * its rectangle from the padding that init set, so the background fills exactly the padded area
 * and the shadow is that area shifted by the offsets.
 */
package cn.com.fentara.magazine.modul.widget

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import cn.com.fentara.magazine.R

/**
 * A card that draws a blurred shadow ([shadowColor], [blurRadius], offset by xOffset/yOffset)
 * and its rounded background ([shadowRadius]) behind its content. The content is inset by the
 * blur, and by leftPad/rightPad at the sides.
 */
class ShadowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val blurRadius: Float
    private val shadowRadius: Float
    private val xOffset: Float
    private val yOffset: Float
    /**
     * Reused by every onDraw, so drawing allocates nothing.
     */
    private val rect = RectF()

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout)
        blurRadius = a.getDimension(R.styleable.ShadowLayout_blurRadius, 0f)
        shadowRadius = a.getDimension(R.styleable.ShadowLayout_shadowRadius, 0f)
        xOffset = a.getDimension(R.styleable.ShadowLayout_xOffset, 0f)
        yOffset = a.getDimension(R.styleable.ShadowLayout_yOffset, 0f)
        // With hasEffect false the shadow paint is transparent, but the padding and background
        // stay.
        val hasEffect = a.getBoolean(R.styleable.ShadowLayout_hasEffect, true)
        val sidePad = a.getBoolean(R.styleable.ShadowLayout_isShowLeftRightShadow, true)
        val leftPad = a.getDimension(R.styleable.ShadowLayout_leftPad, 0f)
        val rightPad = a.getDimension(R.styleable.ShadowLayout_rightPad, 0f)
        shadowPaint.color = if (hasEffect) a.getColor(R.styleable.ShadowLayout_shadowColor, 0x1A000000) else Color.TRANSPARENT
        bgPaint.color = a.getColor(R.styleable.ShadowLayout_shadowLayout_bgColor, Color.WHITE)
        a.recycle()
        // BlurMaskFilter rejects a radius of zero or less, so no blur is set then.
        if (blurRadius > 0) shadowPaint.maskFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL)
        val side = if (sidePad) blurRadius else 0f
        // For example, blurRadius 8 with leftPad 4 gives left padding 12 and top padding 8; with
        // isShowLeftRightShadow false, left is 4.
        setPadding((side + leftPad).toInt(), blurRadius.toInt(), (side + rightPad).toInt(), blurRadius.toInt())
        // A FrameLayout skips onDraw unless this flag is cleared.
        setWillNotDraw(false)
        // BlurMaskFilter is not drawn under hardware acceleration on older Android versions, hence
        // the software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun onDraw(canvas: Canvas) {
        rect.set(paddingLeft.toFloat(), paddingTop.toFloat(), (width - paddingRight).toFloat(), (height - paddingBottom).toFloat())
        rect.offset(xOffset, yOffset)
        canvas.drawRoundRect(rect, shadowRadius, shadowRadius, shadowPaint)
        // The offset is undone so the background sits on the unshifted area and covers the shadow
        // except where it is offset or blurred.
        rect.offset(-xOffset, -yOffset)
        canvas.drawRoundRect(rect, shadowRadius, shadowRadius, bgPaint)
        super.onDraw(canvas)
    }
}
