/*
 * Wraps a title input whose text can be read back trimmed or filled in from outside.
 */
package cn.com.fentara.magazine.modul.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.fentara.magazine.databinding.LayoutAddTrendsTitleBinding

/**
 * <pre>
 *     desc   : 添加标题
 * </pre>
 */
class AddTrendsTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val binding =
        LayoutAddTrendsTitleBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * 获取标题
     */
    fun getTitleText(): String {
        // Input made only of spaces reads back as an empty string.
        return binding.edTitle.text.toString().trim()

    }

    fun setTitle(title: String) {
        // An empty title is ignored, so text already in the field stays instead of being cleared.
        if (title.isEmpty()) {
            return
        }
        binding.edTitle.setText(title)

    }
}
