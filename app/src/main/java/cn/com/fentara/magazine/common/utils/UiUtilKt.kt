/*
 * View helpers for widening touch areas, clipping to rounded outlines, graying out and checking
 * visibility. expand stores an enlarged hit rectangle per child in a MultiTouchDelegate on the
 * parent. On each down event, that delegate picks the view whose rectangle holds the touch and
 * forwards the gesture to it. The corner helpers set a ViewOutlineProvider and turn on
 * clipToOutline.
 */
@file:JvmName("UiUtilKt")

package cn.com.fentara.magazine.common.utils

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Rect
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider

import androidx.coordinatorlayout.widget.ViewGroupUtils

import cn.com.fentara.magezine.util.DisplayUtil

//扩大View的点击范围
fun View.expand(xDp: Float, yDp: Float) {
    expand(DisplayUtil.dp2px(context, xDp), DisplayUtil.dp2px(context, yDp))
}
fun View.expand(dx: Int, dy: Int) {
    // The view is left unchanged when its parent isn't a ViewGroup. A delegate is created only if
    // the parent has none; if the parent already holds a plain TouchDelegate, the cast below fails
    // and no rectangle is stored.
    val parent = parent as? ViewGroup ?: return // 把其包装到父View的TouchDelegate里
    // 为了能响应多个点击范围 需要创建自定义MultiTouchDelegate继承TouchDelegate
    if (parent.touchDelegate == null) {
        parent.touchDelegate = MultiTouchDelegate(
            null,
            this
        )
    }
    // The bounds are read after layout, in parent coordinates, and the negative insets grow each
    // side. For example, a 40x40 view at (100,100) with dx 10 and dy 20 gives (90,80)-(150,160).
    post {
        val rect = Rect()
        ViewGroupUtils.getDescendantRect(parent, this, rect)
        rect.inset(-dx, -dy)
        (parent.touchDelegate as? MultiTouchDelegate)
            ?.delegateViewMap?.put(this, rect)
    }
}
class MultiTouchDelegate(rect: Rect? = null, delegateView: View) :
    TouchDelegate(rect, delegateView) {
    val delegateViewMap = mutableMapOf<View, Rect>()
    private var delegateView: View? = null

    override fun onTouchEvent(event: MotionEvent): Boolean { // 获取点击坐标
        val eventX = event.x.toInt()
        val eventY = event.y.toInt()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> { // 寻找点中的View
                delegateView = findDelegateViewUnder(eventX, eventY)
            }

            MotionEvent.ACTION_CANCEL -> {
                delegateView = null
            }
        }
        var res = false
        // The event is moved to the delegate view's center so that it lands inside that view, and
        // the view's dispatch result is returned; when no view matches, the result is false.
        delegateView?.let {
            with(event) {
                setLocation(
                    it.width / 2f,
                    it.height / 2f
                )
            }
            res = it.dispatchTouchEvent(event)
        }
        return res
    }

    private fun findDelegateViewUnder(
        x: Int,
        y: Int
    ): View? {
        // The map keeps insertion order, so where rectangles overlap, the view added first wins.
        for ((key, value) in delegateViewMap) {
            if (value.contains(x, y) == true) {
                return key
            }
        }
        return null
    }
}
fun View.bottomRightCorner (
    radiusDp: Int
) {
    this.outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            val width = view.width
            val height = view.height
            val radiusMax = DisplayUtil.dp2px(context, radiusDp.toFloat())
            // The rectangle starts radius pixels above and left of the view, so only its
            // bottom-right rounded corner is clipped.
            val inset = 0 - radiusMax
            outline.setRoundRect(inset, inset, width, height, radiusMax.toFloat())
        }
    }
    this.clipToOutline = true
}
fun View.allCorner (radiusDp: Float) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            val width = view.width
            val height = view.height
            val radiusMax = DisplayUtil.dp2px(context, radiusDp)
            outline.setRoundRect(0, 0, width, height, radiusMax.toFloat())
        }
    }
    clipToOutline = true
}
// View的扩展函数 支持调用方直接传入Int类型
fun View.allCorner (radiusDp: Int) = allCorner(radiusDp.toFloat())
fun View.topCorner (radiusDp: Float) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            val width = view.width
            val height = view.height
            val radiusMax = DisplayUtil.dp2px(context, radiusDp)
            // Extending the bottom by the radius pushes the lower rounded corners out of the view.
            outline.setRoundRect(0, 0, width, height + radiusMax, radiusMax.toFloat())
        }
    }
    clipToOutline = true
}
fun changeGrayUI(isGray: Boolean, view: View) {
    val paint = Paint()
    if (isGray) { // 饱和度为0即完全灰色
        val cm = ColorMatrix()
        cm.setSaturation(0f)
        //设置颜色过滤器 ColorMatrixColorFilter需要传入一个ColorMatrix去描述颜色的变化
        val cf = ColorMatrixColorFilter(cm)
        paint.colorFilter = cf
    }
    // A zero-saturation filter makes the layer grayscale; passing false sets a filterless paint,
    // which removes an earlier gray.
    view.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
}
fun View.isInScreen() = visibility == View.VISIBLE && getLocalVisibleRect(Rect())
