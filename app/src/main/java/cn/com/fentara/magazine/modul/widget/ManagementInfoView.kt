/*
 * Shows a designer's name, a position and city line, an avatar and an organisation badge, but only
 * while the user is logged in. A null designer or a logged-out user leaves the views unchanged.
 * The caller supplies the handler for the change-background button.
 */
package cn.com.fentara.magazine.modul.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.manager.GlideManager
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.databinding.LayoutManagementInfoBinding
import cn.com.fentara.magazine.modul.personal.bean.DesignerInfoBean
import cn.com.fentara.magezine.util.getDrawableCompat

class ManagementInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val binding =
        LayoutManagementInfoBinding.inflate(LayoutInflater.from(context), this, true)

    fun showUI(caDesigner: DesignerInfoBean.CaDesigner?) {
        if (caDesigner == null) {
            return
        }
        if (UserManager.isLogin()) {
            binding.tvName.text = caDesigner.name

            // The title depends on which of position and city are non-empty. One alone is shown
            // without an icon, and neither hides the line. Both are joined like "Lead  |  Paris",
            // with the designer icon at the start.
            val textTitle = when {
                caDesigner.position.isNotEmpty() && caDesigner.city.isEmpty() -> {
                    binding.tvTitle.visibility = View.VISIBLE
                    caDesigner.position.also {
                        binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    }
                }
                caDesigner.position.isEmpty() && caDesigner.city.isNotEmpty() -> {
                    binding.tvTitle.visibility = View.VISIBLE
                    caDesigner.city.also {
                        binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    }
                }
                // Hidden when both are empty; the text is still set to an empty string below.
                caDesigner.position.isEmpty() && caDesigner.city.isEmpty() -> {
                    binding.tvTitle.visibility = View.GONE
                    ""
                }
                caDesigner.position.isNotEmpty() && caDesigner.city.isNotEmpty() -> {
                    binding.tvTitle.visibility = View.VISIBLE
                    "${caDesigner.position}  |  ${caDesigner.city}".also {
                        binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                            context.resources.getDrawableCompat(R.drawable.designer_title_icon),
                            null,
                            null,
                            null
                        )
                    }
                }
                else -> ""
            }

            binding.tvTitle.text = textTitle

            // 设置图片
            GlideManager.displayHeaderImg(caDesigner.img, binding.mHeaderIv)
            // A companied value of 0 hides the badge; any other value shows it.
            binding.mOrgan.visibility = if (caDesigner.companied == 0) View.GONE else View.VISIBLE
        } else {
            // When logged out nothing is updated, so values from an earlier logged-in call stay on
            // screen.
            return
        }
    }

    fun initListener(onClickListener: OnClickListener){
        binding.tvChangeBg.setOnClickListener(onClickListener)
    }
}
