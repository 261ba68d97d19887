package cn.com.fentara.magazine.common.widget.sliderCaptcha

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import cn.com.fentara.magazine.databinding.SliderCaptchaDialogLayoutBinding

/**
 * Shows a [SliderCaptchaView]; tells [checkResult] each check, and closes once one passes.
 */
class SliderCaptchaDialog(
    context: Context,
    private val checkResult: SliderCaptchaView.CheckResult
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = SliderCaptchaDialogLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The window spans the screen, so the slider's track does too (wrapped, it is as narrow as its label).
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.sliderCaptchaView.onClose = { dismiss() }
        binding.sliderCaptchaView.setCheckResult(object : SliderCaptchaView.CheckResult {
            override fun onResult(success: Boolean) {
                checkResult.onResult(success)
                if (success) dismiss()
            }
        })
        binding.sliderCaptchaView.refresh()
    }
}
