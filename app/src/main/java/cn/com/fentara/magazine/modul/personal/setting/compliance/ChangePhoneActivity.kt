/*
 * Screen for binding a new phone number, driven by a phone field and an SMS code field whose text
 * watchers enable or disable the submit button. Tapping the send-code view checks the number's
 * format, asks the view model to validate it, shows a slider captcha when that succeeds, and then
 * requests an SMS and starts a 60-second countdown. Submitting checks the code and calls
 * mobileBind; on success the number is reported, the user is logged out and the app returns home.
 * The phoneNumber and phoneCode fields are reloaded from the inputs before each use, and the
 * shared timer drives the countdown views through clearCaptcha.
 */
package cn.com.fentara.magazine.modul.personal.setting.compliance

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.manager.SafeManager
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.common.utils.ToastUtils
import cn.com.fentara.magazine.common.widget.sliderCaptcha.SliderCaptchaDialog
import cn.com.fentara.magazine.common.widget.sliderCaptcha.SliderCaptchaView
import cn.com.fentara.magazine.databinding.ActivityChangePhoneBinding
import cn.com.fentara.magazine.modul.personal.setting.compliance.callback.ValidateMobileCallBack
import cn.com.fentara.magazine.modul.widget.OnAlertDialogClickListener
import cn.com.fentara.magazine.modul.widget.PCAlertDialog
import cn.com.fentara.magezine.base.BaseActivity
import kotlin.LazyThreadSafetyMode
import java.util.regex.Matcher
import java.util.regex.Pattern

class ChangePhoneActivity : BaseActivity() {
    /**
     * NONE mode skips locking, which relies on the binding being touched only from the main
     * thread; the first access is in onCreate.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE){
        ActivityChangePhoneBinding.inflate(layoutInflater)
    }
    private val mViewModel : ChangePhoneViewModel by viewModels()
    /**
     * Reloaded from the input before every use, so its value between calls is only the most recent
     * read.
     */
    private var phoneNumber = ""
    private var phoneCode = ""
    /**
     * Set to true only when validateMobile fails with status 43, and false on any other failure.
     */
    private var overbind = false
    /**
     * Kept so that each new warning dialog first dismisses the previous one instead of stacking.
     */
    private var pcAlertDialog: PCAlertDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        observe()
    }

    override fun onDestroy() {
        // Cancelling stops onTick and onFinish from calling clearCaptcha on views after the
        // activity is gone.
        timer.cancel()
        super.onDestroy()
    }

    private fun initTop() {
        binding.mHeadLayout.setTitle("")
        binding.mHeadLayout.showDivider(false)
        binding.mHeadLayout.setBackClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }
    @SuppressLint("SetTextI18n")
    private fun initView() {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        initTop()
        binding.ecPhone.addTextChangedListener(mTextWatcher)
        binding.edPoneCode.addTextChangedListener(mConTextWatcher)
        binding.tvCaptcha.setOnClickListener {
            validatePhone()
        }

        binding.ivCountDown.setOnClickListener {
            binding.edPoneCode.setText("")
        }

        binding.btnChange.setOnClickListener {
            //绑定手机
            validateCaptcha()
        }
    }

    /**
     * Uses the raw text without stripping spaces, so a field holding only " " still enables the
     * button; the stricter checks happen in validateCaptcha.
     */
    private fun inputChange() {
        phoneNumber = binding.ecPhone.text.toString()
        phoneCode = binding.edPoneCode.text.toString()
        if (phoneNumber.isNotEmpty() && phoneCode.isNotEmpty()) {
            binding.btnChange.isEnabled = true
            binding.btnChange.background =
                getDrawable(R.drawable.app_bg_ffdf63_to_ffd21e_shape)
            binding.btnChange.setTextColor(
                getColor(R.color.color_000000)
            )
        } else {
            binding.btnChange.isEnabled = false
            binding.btnChange.background = getDrawable(R.drawable.app_bg_f6f6f6_r22)
            binding.btnChange.setTextColor(
                getColor(R.color.color_cccccc)
            )
        }
    }

    private fun validatePhone() {
        // All spaces are removed first, so "138 0000 0000" becomes "13800000000", which matches 1
        // followed by exactly ten digits.
        phoneNumber = binding.ecPhone.text.toString().replace(" ".toRegex(), "")
        if (phoneNumber != "") {
            val pattern = "^[1][0-9]{10}$"
            val regex = Pattern.compile(pattern)
            val matcher = regex.matcher(phoneNumber)
            if (matcher.find()) {
                mViewModel.validateMobile(phoneNumber,
                    object : ValidateMobileCallBack {
                        override fun onSuccess() {
                            showCaptcha()
                        }

                        override fun onFail(status: Int, desc: String) {
                            // Status 43 shows the local phone_bind_warn text; every other status
                            // shows the server's desc.
                            overbind = status == 43
                            if (43 == status) {
                                val string = getString(R.string.phone_bind_warn)
                                initChangePhoneWarnDialog(string)
                            } else {
                                initChangePhoneWarnDialog(desc)

                            }
                        }

                    })

            } else {
                ToastUtils.show("手机号码错误，请输入有效的手机号")
            }
        } else {
            ToastUtils.show("请输入手机号")
        }
    }

    private fun initChangePhoneWarnDialog(warn: String) {
        pcAlertDialog?.dismiss()
        // The confirm action of this dialog calls finishActivity, so choosing it logs the user
        // out.
        pcAlertDialog = PCAlertDialog.newInstance(warn, null,"手机登录","取消",true)
        pcAlertDialog?.setOnAlertDialogClickListener(object : OnAlertDialogClickListener {
            override fun onOkClick() {
                finishActivity()
            }
        })
        pcAlertDialog?.show(supportFragmentManager, "AlertDialog")

    }


    /**
     * The SMS is only requested once the slider passes, and the countdown starts right away
     * without waiting for the send result.
     */
    private fun showCaptcha() {
        SliderCaptchaDialog(this, object : SliderCaptchaView.CheckResult {
            override fun onResult(success: Boolean) {
                if (success) {
                    mViewModel.sendSms(phoneNumber)
                    timer.start()
                }
            }
        }).show()
    }

    private fun observe() {
        mViewModel.mSmsData.observe(this) {
            ToastUtils.show("验证码已发送，请留意短信")
            timer.start()
        }

        // A failed send cancels the countdown and restores the send-code view so the user can try
        // again at once.
        mViewModel.mSmsDataError.observe(this) {
            ToastUtils.show(it.msg)
            this.timer.cancel()
            clearCaptcha(false, "60s")
        }
    }

    /**
     * When true, the send-code view is hidden and disabled and the countdown views are shown with
     * text such as "42s"; when false, the reverse happens.
     */
    private fun clearCaptcha(isCaptcha: Boolean, text: String?) {
        binding.tvCaptcha.visibility = if (isCaptcha) View.GONE else View.VISIBLE
        binding.tvCaptcha.isEnabled = !isCaptcha
        binding.ivCountDown.visibility = if (isCaptcha) View.VISIBLE else View.GONE
        binding.tvCountDown.visibility = if (isCaptcha) View.VISIBLE else View.GONE
        binding.tvCountDown.text = text
    }

    private fun validateCaptcha() {
        phoneNumber = binding.ecPhone.text.toString().replace(" ".toRegex(), "")
        phoneCode = binding.edPoneCode.text.toString()
        if (phoneNumber.isEmpty()) {
            ToastUtils.show("请输入手机号码")
            return
        }
        if (phoneCode.isEmpty()) {
            ToastUtils.show("请输入验证码")
            return
        }
        if (!TextUtils.isEmpty(phoneCode)) {
            // find only requires the last six characters to be digits, so the length check is what
            // rejects "1234567"; a code like "a12345" fails because it does not end in six digits.
            val pattern = "[0-9]{6}$"
            val regex: Pattern = Pattern.compile(pattern)
            val matcher: Matcher = regex.matcher(phoneCode)
            val found : Boolean = matcher.find()
            if (found && phoneCode.length == 6) {
                mViewModel.mobileBind(
                    phoneNumber,
                    phoneCode,
                    object : ValidateMobileCallBack {
                        override fun onSuccess() {
                            // Runs only after the server accepts the binding, so only a confirmed
                            // number is reported.
                            SafeManager.uploadCollectUserInfo(Pair("phoneNum", phoneNumber))
                            ToastUtils.show("绑定成功")
                            finishActivity()
                        }

                        override fun onFail(status: Int, desc: String) {
                            ToastUtils.show(desc)
                        }
                    })
            } else {
                ToastUtils.show("验证码错误或失效")
            }
        }
    }

    /**
     * Logs out before jumping home, so both a successful binding and the dialog's confirm button
     * end the current session.
     */
    private fun finishActivity() {
        UserManager.logout(this)
        JumpUtils.backToHomeByUser(this)
    }
    /**
     * Property initializers run during construction, so this watcher already exists when initView
     * attaches it in onCreate.
     */
    private val mTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            inputChange()
        }
    }

    /**
     * Shares inputChange with the phone watcher, so an edit to either field re-evaluates the
     * button from both fields.
     */
    private val mConTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            inputChange()

        }
    }

    /**
     * Runs for 60000 ms and ticks every 1000 ms; onTick shows whole seconds by integer division,
     * so 59999 ms shows "59s", and onFinish resets the view to "60s".
     */
    private val timer: CountDownTimer = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            clearCaptcha(true, (millisUntilFinished / 1000).toString() + "s")
        }

        override fun onFinish() {
            clearCaptcha(false, "60s")
        }
    }

}
