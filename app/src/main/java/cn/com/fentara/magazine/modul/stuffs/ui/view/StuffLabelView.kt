/*
 * Shows a full-width image with clickable product labels over it, placing each label by scaling
 * its stored margins to the screen width and swinging it back and forth. setLabel works out the
 * container height from the image's width-to-height ratio and a scale factor. It sizes the image
 * through updateImage, then rebuilds the labels in setLabels. Each label is added invisible and is
 * positioned, shown and animated only after a post, once its measured size is known. isAdd records
 * that labels exist, so attaching to a window restarts their animations, while detaching stops
 * them.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.libraries.photo.loadImage
import cn.com.fentara.magazine.common.listener.setOnThrottleClickListener
import cn.com.fentara.magazine.common.utils.LogUtils
import cn.com.fentara.magazine.databinding.ViewStuffLabelBinding
import cn.com.fentara.magazine.modul.stuffs.model.StuffProduct
import cn.com.fentara.magazine.modul.stuffs.ui.components.StuffLabel
import cn.com.fentara.magezine.util.DisplayUtil
import kotlin.math.roundToInt

class StuffLabelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Becomes true after the first setLabels call and stays true; onAttachedToWindow checks it
     * before restarting label animations.
     */
    private var isAdd = false
    /**
     * Holds the width from the last onSizeChanged; setLabel sizes from the screen width instead.
     */
    private var mViewWidth = 0

    /**
     * Both callbacks are read only when a click fires, so setting them after setLabel still takes
     * effect; while null, clicks do nothing.
     */
    private var onImageClick: (() -> Unit)? = null
    private var onLabelClick: ((StuffProduct) -> Unit)? = null

    /**
     * Returns this view so setter calls can be chained.
     */
    fun setOnImageClick(onImageClick: () -> Unit) = this.apply {
        this.onImageClick = onImageClick
    }

    fun setOnLabelClick(onLabelClick: (StuffProduct) -> Unit) = this.apply {
        this.onLabelClick = onLabelClick
    }

    /**
     * Inflates with attach set to true, so the image and the label container become children of
     * this FrameLayout at construction.
     */
    private val binding: ViewStuffLabelBinding =
        ViewStuffLabelBinding.inflate(LayoutInflater.from(context), this, true)

    //左右间距
    private var spacingHorizon = 0

    /**
     * Runs after binding exists, because property initializers and init blocks execute in
     * declaration order.
     */
    init {
        binding.ivStuffLabel.setOnThrottleClickListener {
            onImageClick?.invoke()
        }
    }

    fun setLabel(
        stuffLabel: StuffLabel
    ) {
        // Example: a 750×500 stored image on a 1080px-wide screen with spacingHorizon 0 gives
        // proportion 1.5, scale 1.44 and a container height of 720px.
        val imageWidth = stuffLabel.width.toFloat()
        val imageHeight = stuffLabel.height.toFloat()
        // 标签展示容器的宽度
        val viewWidth = DisplayUtil.getScreenWidth(context) - spacingHorizon * 2F
        // 原图宽高比例
        var proportion = 1f
        // 热区缩放比例（绘制虚拟宽高 / 后台存储宽高）
        var scale = 1f
        try {
            //宽高比例
            proportion = imageWidth / imageHeight
            // A zero height gives Infinity, a zero width gives 0, and both zero give NaN; each
            // case falls back to a square ratio, so viewHeight stays finite.
            if (proportion.isNaN() || proportion.isInfinite() || proportion == 0f) {
                proportion = 1.0f
            }
            //缩放比例
            scale = viewWidth / imageWidth
            // NaN arises when viewWidth and imageWidth are both zero, and that case falls back to
            // 1.
            if (scale.isNaN()) {
                scale = 1.0f
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e(TAG, e)
        }
        val viewHeight = viewWidth / proportion
        LogUtils.d(
            TAG,
            "图片宽：${imageWidth}^^图片高：${imageHeight}^^View宽：$viewWidth^^View高：${viewHeight}^^图片宽高比：${proportion}^^缩放比：${scale}"
        )
        // Both steps use the same viewWidth and viewHeight, so labels are clamped to the box the
        // image is sized to.
        updateImage(stuffLabel.image, viewHeight)
        setLabels(stuffLabel.products, scale, viewWidth, viewHeight)
    }


    companion object {
        private const val TAG = "StuffLabelView"
    }


    private fun setLabels(products: List<StuffProduct>, scale: Float, viewWidth: Float, viewHeight: Float) {
        // Every call discards the labels from the previous call, clearing their animations before
        // removing them.
        binding.flStuffLabel.children.forEach {
            it.clearAnimation()
        }
        binding.flStuffLabel.removeAllViews()
        products.forEach { product ->
            val label = createLabel(product)
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            binding.flStuffLabel.addView(label, layoutParams)
            // Posted so it runs after layout, when the measured size is known; until then the
            // label stays invisible at the top-left corner.
            label.post {
                // 标签宽
                val labelWidth = label.measuredWidth.toFloat()
                // 标签高
                val labelHeight = label.measuredHeight.toFloat()
                // 标签X轴偏移
                var offsetX = product.leftMargin * scale
                // 标签Y轴偏移
                var offsetY = product.topMargin * scale
                // 标签X轴最大偏移
                val marginX = (viewWidth - labelWidth)
                // 标签Y轴最大偏移
                val marginY = (viewHeight - labelHeight)
                // Only the upper bound is clamped. Example: leftMargin 700 at scale 1.44 gives
                // 1008, and a 96px label in a 1080px width is capped at 984.
                if (offsetX > marginX) offsetX = marginX
                if (offsetY > marginY) offsetY = marginY
                // Translation moves the label from the container's top-left without triggering
                // another layout pass.
                label.translationX = offsetX//横向位移
                label.translationY = offsetY//纵向位移
                label.isVisible = true
                LogUtils.d(
                    TAG,
                    "标签宽：${labelWidth}^^标签高：${labelHeight}^^View宽：${viewWidth}^^View高：${viewHeight}^^offsetX：${label.translationX}^^offsetY：${label.translationY}"
                )
                // Started once the label has been moved into place.
                startRotate(label)
            }
        }
        isAdd = true
    }

    /**
     * Each label binds its own product into its click handler, so a tap reports the product that
     * label was created for.
     */
    private fun createLabel(product: StuffProduct): ImageView {
        return ImageView(context).apply {
            background = ContextCompat.getDrawable(context, R.drawable.img_goods_label)
            // Made invisible rather than gone, so the label is still measured before the posted
            // positioning runs.
            isInvisible = true
            setOnThrottleClickListener {
                onLabelClick?.invoke(product)
            }
        }
    }

    /**
     * Loads the image with a placeholder and sets only its height, rounded to whole pixels, to the
     * computed container height.
     */
    private fun updateImage(imageUrl: String, viewHeight: Float) {
        binding.ivStuffLabel.loadImage(imageUrl) {
            placeholder(R.drawable.default_bbs_690x518)
        }
        binding.ivStuffLabel.apply {
            val lp = layoutParams
            // Example: 720.4 rounds to 720; assigning layoutParams back requests a new layout.
            lp.height = viewHeight.roundToInt()
            layoutParams = lp
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        mViewWidth = w
    }

    /**
     * 往复摆动动画
     * Animation.ABSOLUTE  旋转中心为以像素计的绝对坐标
     */
    private fun startRotate(label: View) {
        // The absolute pivot (0,0) is the label's own top-left, so the label swings around that
        // corner from 22.5 degrees to 0 over 750 ms, then back, without end.
        val rotateAnimation = RotateAnimation(
            22.5f,
            0f,
            Animation.ABSOLUTE,
            0f,
            Animation.ABSOLUTE,
            0f
        )
        rotateAnimation.duration = 750
        rotateAnimation.interpolator = LinearInterpolator()
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.repeatMode = Animation.REVERSE
        label.startAnimation(rotateAnimation)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Animations are cleared on detach, so they are restarted here after the view is attached
        // again.
        if (isAdd) {
            binding.flStuffLabel.children.forEach {
                it.clearAnimation()
                startRotate(it)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops each label's endless animation when the view leaves the window.
        binding.flStuffLabel.children.forEach {
            it.clearAnimation()
        }
    }
}
