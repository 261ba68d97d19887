/*
 * A cover picker that shows either an add-cover prompt or the cover image, and loads a rounded
 * photo into the image. It sizes the image from the screen width once inflated. Callers register a
 * click handler for each part and call viewShow to choose which part is visible.
 */
package cn.com.fentara.magazine.modul.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.fentara.magazine.common.manager.GlideManager
import cn.com.fentara.magazine.databinding.LayoutAddTrendsCoverBinding
import cn.com.fentara.magezine.util.DisplayUtil

/**
 * <pre>
 *     desc   : 添加封面
 * </pre>
 */
class AddTrendsCoverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val binding =
        LayoutAddTrendsCoverBinding.inflate(LayoutInflater.from(context), this, true)

    override fun onFinishInflate() {
        super.onFinishInflate()
        //计算高
        val width = DisplayUtil.getScreenWidth(context) - DisplayUtil.dp2px(context, 16f) * 2
        // The new params are built from width and height only, so they carry no constraints from
        // the layout file.
        val layoutParams = ConstraintLayout.LayoutParams(width, (width / 1.1f).toInt())
        binding.coverImg.layoutParams = layoutParams
    }

    fun initListener(onClickListener: OnClickListener) {
        binding.llAddCover.setOnClickListener(onClickListener)
    }

    fun coverListener(onClickListener: OnClickListener) {
        binding.coverImg.setOnClickListener(onClickListener)
    }

    fun viewShow(isCover: Boolean) {
        binding.llAddCover.visibility = if (isCover) View.GONE else View.VISIBLE
        binding.coverImg.visibility = if (isCover) View.VISIBLE else View.GONE
    }

    fun setPhoto(url: String?) {
        // A null or empty url returns early and leaves whatever image was shown before.
        if (url.isNullOrEmpty()) {
            return
        }
        GlideManager.displayRoundRadius(
            url,
            binding.coverImg,
            DisplayUtil.dp2px(context, 4f)
        )
    }

}
