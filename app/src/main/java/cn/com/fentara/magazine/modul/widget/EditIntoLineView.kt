/*
 * A divider with a text label between a left line and a right line. Its label and line width come
 * from XML attributes that are read once in the constructor.
 */
package cn.com.fentara.magazine.modul.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.databinding.LayoutEditIntoLineBinding
import cn.com.fentara.magezine.util.DisplayUtil

/**
 * <pre>
 *     desc   : 输入框的分割线
 * </pre>
 */
class EditIntoLineView@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val binding = LayoutEditIntoLineBinding.inflate(LayoutInflater.from(context),this,true)

    init {
        init(context, attrs)
    }


    fun init(context: Context, attrs: AttributeSet?) {
        // Index 1 of this styleable is read as the label text, and index 0 as the line width in
        // pixels, defaulting to 0.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.EditIntoLineView)
        val lineText = typedArray.getString(1)
        val lineWidth = typedArray.getDimension(0, 0f)

        if (!lineText.isNullOrEmpty()) {
            binding.tvDivide.text = lineText
        }
        // Without a positive width the lines keep their layout sizes. With one, both lines get
        // that width and a height of 1dp.
        if (lineWidth > 0) {
            val layoutParamsLeft = binding.lineLeft.layoutParams as LayoutParams
            val layoutParamsRight = binding.lineRight.layoutParams as LayoutParams
            layoutParamsLeft.width = lineWidth.toInt()
            layoutParamsLeft.height = DisplayUtil.dp2px(context, 1f)
            binding.lineLeft.layoutParams = layoutParamsLeft

            layoutParamsRight.width = lineWidth.toInt()
            layoutParamsRight.height = DisplayUtil.dp2px(context, 1f).toInt()
            binding.lineRight.layoutParams = layoutParamsRight


        }
        // Recycled last, after every read, because the typed array cannot be used after recycling.
        typedArray.recycle()
    }
}
