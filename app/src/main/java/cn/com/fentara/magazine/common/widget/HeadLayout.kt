/*
 * A title bar view that inflates its own layout into itself and is then set up only through its
 * public setters. Callers can set the title, the back icon and its click, an optional right-hand
 * text, a share icon, a divider and the background colour. Visibility is switched per child view,
 * so hiding one element leaves the others as they were.
 */
package cn.com.fentara.magazine.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt

import cn.com.fentara.magazine.databinding.HeadLayoutBinding

class HeadLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Passing true attaches the inflated root as a child of this FrameLayout, so binding.root is
     * that child and not this view.
     */
    private val binding: HeadLayoutBinding = HeadLayoutBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Each call makes the text visible, and no method in this class hides it again. The size goes
     * through TextView.setTextSize(float), so it is read as scaled pixels. A null listener clears
     * any click handler.
     */
    fun setRightTv(text: String?, @ColorInt textColor: Int, textSize: Float, onClickListener: OnClickListener?) {
        binding.tvRight.run {
            visibility = View.VISIBLE
            setText(text)
            setTextColor(textColor)
            setTextSize(textSize)
            setOnClickListener(onClickListener)
        }
    }

    /**
     * 设置分享按钮是否显示
     *
     * @param show true/false
     */
    fun setShareVisibility(show: Boolean) {
        binding.imgShare.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * 设置分享按钮点击事件
     *
     * @param onClickListener 分享点击事件
     */
    fun setShareClick(onClickListener: OnClickListener) {
        binding.imgShare.setOnClickListener(onClickListener)
    }

    /**
     * 设置背景
     *
     * @param resId
     */
    fun setBgColor(@ColorInt resId: Int) {
        // The colour is set on both the inflated child and this container, so the two layers
        // always match.
        binding.root.setBackgroundColor(resId)
        setBackgroundColor(resId)
    }

    /**
     * 设置返回事件
     *
     * @param listener
     */
    fun setBackClickListener(listener: OnClickListener) {
        binding.ivHeaderBack.setOnClickListener(listener)
    }

    /**
     * 设置标题
     *
     * @param title
     */
    fun setTitle(title: String?) {
        binding.tvHeaderTitle.text = title
    }

    /**
     * 显示分割线View
     */
    fun showDivider(show: Boolean) {
        binding.vDivider.visibility = if (show) View.VISIBLE else View.GONE
    }


    /**
     * 显示左侧返回Icon
     */
    fun setLeftVisibility(show: Boolean) {
        // INVISIBLE keeps the back icon's space in the layout, unlike the GONE used for the share
        // icon and the divider.
        binding.ivHeaderBack.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }
}
