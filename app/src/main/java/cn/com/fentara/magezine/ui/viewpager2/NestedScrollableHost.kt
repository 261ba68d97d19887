package cn.com.fentara.magezine.ui.viewpager2

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue

/**
 * Wraps one scrolling child (a list or a ViewPager2) that sits inside a parent scrolling the
 * same way: while the child can still scroll along its axis, the parents are kept from taking
 * the gesture; at its end, or across its axis, they get it.
 */
open class NestedScrollableHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f

    private val child: View? get() = if (childCount > 0) getChildAt(0) else null

    private val childIsHorizontal: Boolean
        get() = when (val c = child) {
            is ViewPager2 -> c.orientation == ViewPager2.ORIENTATION_HORIZONTAL
            is RecyclerView -> c.layoutManager?.canScrollHorizontally() != false
            else -> true
        }

    private fun childCanScroll(horizontal: Boolean, delta: Float): Boolean {
        val direction = -delta.sign()
        val c = child ?: return false
        return if (horizontal) c.canScrollHorizontally(direction) else c.canScrollVertically(direction)
    }

    private fun Float.sign(): Int = if (this > 0) 1 else if (this < 0) -1 else 0

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        val horizontal = childIsHorizontal
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
                // Keep the parents out until the gesture shows its direction.
                if (childCanScroll(horizontal, -1f) || childCanScroll(horizontal, 1f)) {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - downX
                val dy = e.y - downY
                val alongAxis = if (horizontal) dx.absoluteValue > dy.absoluteValue else dy.absoluteValue > dx.absoluteValue
                if (dx.absoluteValue > touchSlop || dy.absoluteValue > touchSlop) {
                    val childTakes = alongAxis && childCanScroll(horizontal, if (horizontal) dx else dy)
                    parent.requestDisallowInterceptTouchEvent(childTakes)
                }
            }
        }
        return super.onInterceptTouchEvent(e)
    }
}
