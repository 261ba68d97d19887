/*
 * A bottom bar whose three buttons each report a fixed click type to one registered callback. The
 * listeners are attached only when setClickListener runs, so taps before that do nothing.
 */
package cn.com.fentara.magazine.modul.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.fentara.magazine.databinding.LayoutAddTrendsBottomBinding
import cn.com.fentara.magazine.modul.common.callback.AddTrendsBottomCallBack

/**
 * <pre>
 *     desc   : 底部item，添加文字，添加照片，添加小标题
 * </pre>
 */
class AddTrendsBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val binding = LayoutAddTrendsBottomBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Held until replaced; a later setClickListener call swaps it and attaches the same three
     * listeners again.
     */
    private var click: AddTrendsBottomCallBack? = null


    fun setClickListener(callBack: AddTrendsBottomCallBack) {
        this.click = callBack
        initListener()
    }

    /**
     * Each listener reads click when tapped through a null-safe call, so calling this without a
     * callback leaves the buttons silent instead of crashing.
     */
    fun initListener() {
        binding.addText.setOnClickListener {
            click?.onClick(AddTrendsBottomCallBack.ClickType.ADD_TEXT)
        }
        binding.addPhoto.setOnClickListener {
            click?.onClick(AddTrendsBottomCallBack.ClickType.ADD_PHOTO)
        }
        binding.addSmallTitle.setOnClickListener {
            click?.onClick(AddTrendsBottomCallBack.ClickType.ADD_SMALL_TITLE)
        }
    }

}
