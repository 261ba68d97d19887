/*
 * Lets a logged-in user set a new password after confirming an SMS code sent to their account
 * phone. Tapping the code button runs validatePhone, which checks the phone format and then asks
 * the view model to validate the mobile. On success it shows a slider captcha, and passing the
 * captcha sends the SMS and starts a 60-second countdown. The three text watchers keep the OK
 * button enabled only while every field has text. resetPassword checks the passwords locally, then
 * submits phone, password and code, and logs the user out on success.
 */
package cn.com.fentara.magazine.modul.personal.setting.compliance

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.manager.SafeManager
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.common.utils.StringUtils
import cn.com.fentara.magazine.common.utils.ToastUtils
import cn.com.fentara.magazine.common.widget.sliderCaptcha.SliderCaptchaDialog
import cn.com.fentara.magazine.common.widget.sliderCaptcha.SliderCaptchaView
import cn.com.fentara.magazine.databinding.ActivityChangePasswordBinding
import cn.com.fentara.magazine.modul.personal.setting.compliance.callback.ValidateMobileCallBack
import cn.com.fentara.magezine.base.BaseActivity
import java.util.regex.Pattern

@SuppressLint("CheckResult")
class ChangePassWordActivity : BaseActivity() {
    /**
     * NONE skips locking; the binding is only touched from main-thread lifecycle and UI callbacks.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityChangePasswordBinding.inflate(layoutInflater)
    }

    private val mViewModel by viewModels<ChangePassWordViewModel>()

    /**
     * Stays empty unless a logged-in account has a phone, in which case validatePhone only shows
     * the enter-phone toast.
     */
    private var phoneNumber = ""

    private var phoneCode = ""

    private var newPassWord = ""

    private var newConfirmPassWord = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        observe()
    }

    /**
     * Cancelling stops ticks from updating views after the activity is destroyed.
     */
    override fun onDestroy() {
        timer.cancel()
        super.onDestroy()
    }

    /**
     * Runs 60 000 ms and ticks every 1 000 ms; integer division turns 59 500 ms into "59s".
     * onFinish restores the code button.
     */
    private val timer = object : CountDownTimer(60 * 1000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            clearCaptcha(true, "${millisUntilFinished / 1000}s")
        }

        override fun onFinish() {
            clearCaptcha(false, "60s")
        }
    }

    /**
     * These three watchers all do the same thing: each calls inputChange after its field changes.
     */
    private val mCodeTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun afterTextChanged(p0: Editable?) {
            inputChange()
        }

    }
    private val mTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun afterTextChanged(p0: Editable?) {
            inputChange()
        }

    }
    private val mConTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun afterTextChanged(p0: Editable?) {
            inputChange()
        }

    }

    private fun initTop() {
        binding.mHeadLayout.setTitle("")
        binding.mHeadLayout.showDivider(false)
        binding.mHeadLayout.setBackClickListener {
            //返回
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun initView() {
        // Keeps the keyboard closed when the screen opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        initTop()
        // The masked form from StringUtils.phonePattern is only displayed, while the raw number is
        // kept in phoneNumber for requests.
        if (UserManager.isLogin() && UserManager.getLoginAccount().phone.isNotEmpty()) {
            phoneNumber = UserManager.getLoginAccount().phone
            binding.tvPoneNum.text = StringUtils.phonePattern(UserManager.getLoginAccount().phone)
        }
        binding.edPoneCode.addTextChangedListener(mCodeTextWatcher)
        binding.edNewPwd.addTextChangedListener(mTextWatcher)
        binding.edConfirmNewPwd.addTextChangedListener(mConTextWatcher)
        binding.tvCaptcha.setOnClickListener { validatePhone() }
        // Clearing the code field also fires mCodeTextWatcher, so inputChange then restyles the OK
        // button as disabled.
        binding.ivCountDown.setOnClickListener {
            binding.edPoneCode.setText("")
            binding.btnOk.isEnabled = false
        }
        binding.btnOk.setOnClickListener { resetPassword() }
    }

    private fun resetPassword() {
        phoneCode = binding.edPoneCode.text.toString()
        newPassWord = binding.edNewPwd.text.toString()
        newConfirmPassWord = binding.edConfirmNewPwd.text.toString()
        // If any field is empty the method does nothing; the OK button is normally disabled in
        // that state anyway.
        if (phoneCode.isNotEmpty() && newPassWord.isNotEmpty() && newConfirmPassWord.isNotEmpty()) {
            if (newPassWord != newConfirmPassWord) {
                ToastUtils.show("两次输入的密码不一致，请重新输入")
                return
            }
            // Only the length is checked here. For example, "abcdefgh" has 8 characters and
            // passes, even though the message asks for letters and digits.
            if (newPassWord.length !in 8..16) {
                ToastUtils.show("请输入8-16位字母数字组合密码")
                return
            }
            // The view model gets the phone, the new password and the code, and reports the
            // outcome through the callback.
            mViewModel.checkSmsHeader(
                phoneNumber,
                newPassWord,
                phoneCode,
                object : ValidateMobileCallBack {
                    override fun onSuccess() {
                        SafeManager.uploadCollectUserInfo(
                            Pair("phoneNum", phoneNumber),
                            Pair("accPaw", "")
                        )
                        ToastUtils.show("修改成功")
                        // Also ends the login session.
                        finishActivity()
                    }

                    override fun onFail(status: Int, desc: String) {
                        ToastUtils.show(desc)
                    }
                }
            )
        }

    }

    private fun showCaptcha() {
        //滑动验证
        SliderCaptchaDialog(this, object : SliderCaptchaView.CheckResult {
            // On a passed captcha the SMS is requested and the countdown starts at once; the timer
            // is started again when mSmsData delivers.
            override fun onResult(success: Boolean) {
                if (success) {
                    mViewModel.sendSmsHeader(phoneNumber)
                    timer.start()
                }
            }
        }).show()
    }

    private fun observe() {
        // Each value on mSmsData counts as a sent code.
        mViewModel.mSmsData.observe(this) {
            ToastUtils.show("验证码已发送，请留意短信")
            timer.start()
        }
        // On a send error the countdown stops and the code button is shown again, so the user can
        // retry.
        mViewModel.mSmsDataError.observe(this) {
            ToastUtils.show(it.msg)
            timer.cancel()
            clearCaptcha(false, "60s")
        }

    }

    /**
     * When isCaptcha is true a countdown is running: the code button is hidden and disabled, and
     * the countdown views show text. When it is false this is reversed.
     */
    private fun clearCaptcha(isCaptcha: Boolean, text: String) {
        binding.tvCaptcha.visibility = if (isCaptcha) View.GONE else View.VISIBLE
        binding.tvCaptcha.isEnabled = !isCaptcha
        binding.ivCountDown.visibility = if (isCaptcha) View.VISIBLE else View.GONE
        binding.tvCountDown.visibility = if (isCaptcha) View.VISIBLE else View.GONE
        binding.tvCountDown.text = text
    }

    /**
     * Re-reads all three fields on every change so the button state matches what is on screen.
     */
    private fun inputChange() {
        phoneCode = binding.edPoneCode.text.toString()
        newPassWord = binding.edNewPwd.text.toString()
        newConfirmPassWord = binding.edConfirmNewPwd.text.toString()
        when (phoneCode.isNotEmpty() && newPassWord.isNotEmpty() && newConfirmPassWord.isNotEmpty()) {
            true -> {
                binding.btnOk.isEnabled = true
                binding.btnOk.setTextColor(getColor(R.color.color_000000))
                binding.btnOk.setBackgroundDrawable(getDrawable(R.drawable.app_bg_ffdf63_to_ffd21e_shape))
            }

            false -> {
                binding.btnOk.isEnabled = false
                binding.btnOk.setTextColor(getColor(R.color.color_cccccc))
                binding.btnOk.setBackgroundDrawable(getDrawable(R.drawable.app_bg_f6f6f6_r22))
            }
        }
    }

    private fun validatePhone() {
        // Strips spaces before the format check.
        phoneNumber = phoneNumber.replace(" ".toRegex(), "")
        if (phoneNumber != "") {
            // The number must be exactly 11 digits starting with 1. For example, "1" followed by
            // ten digits passes, while ten digits in all or a leading "2" fails.
            val p = Pattern.compile("^[1][0-9]{10}$")
            val m = p.matcher(phoneNumber)
            if (m.find()) {
                // The server check comes before the captcha; the captcha is only shown after it
                // succeeds.
                mViewModel.validateMobile(phoneNumber, object : ValidateMobileCallBack {
                    override fun onSuccess() {
                        showCaptcha()
                    }

                    override fun onFail(status: Int, desc: String) {
                        ToastUtils.show(desc)
                    }
                })
            } else {
                ToastUtils.show("手机号码错误，请输入有效的手机号")
            }
        } else {
            ToastUtils.show("请输入手机号")
        }
    }

    /**
     * After the change the session is cleared and the user is sent to the home screen.
     */
    private fun finishActivity() {
        UserManager.logout(this)
        JumpUtils.backToHomeByUser(this)
    }
}
