/*
 * A header whose add button opens a new-case web page for logged-in users and starts one-key login
 * for everyone else. Taps do nothing until initListener is called.
 */
package cn.com.fentara.magazine.modul.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.fentara.magazine.common.config.UrlConfig
import cn.com.fentara.magazine.common.manager.OneKeyLoginManager
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.databinding.LayoutManagementCaseHeaderBinding

class ManagementCaseHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val binding =
        LayoutManagementCaseHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    fun initListener() {
        binding.tvAdd.setOnClickListener {
            // Login is checked on every tap, so a user who logs in after setup reaches the page on
            // the next tap.
            if (UserManager.isLogin()) {
                JumpUtils.toWebActivity(
                    context,
                    UrlConfig.newCaseUrl,
                    "新建案例",
                    false,
                    "",
                    true
                )
            } else {
                OneKeyLoginManager.login(context)
            }

        }
    }

    /**
     * Changes only the label; the click action stays the same.
     */
    fun setTextView(text: String) {
        binding.tvAdd.text = text
    }
}
