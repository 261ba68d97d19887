/*
 * Runs a phone-number and SMS-code login screen. Asking for a code checks the agreement box and an
 * 11-character number, then shows a slider captcha; only a passed check calls the view model's
 * sendSms. The mSmsData observer then runs a resend countdown. Logging in calls login, then
 * getUserInfo on success, and the user-info observer records analytics and session state and
 * closes the screen. A shared text watcher keeps the login button enabled only while both fields
 * have the right length.
 */
package cn.com.fentara.magazine.modul.loagin.mobile

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.config.UrlConfig
import cn.com.fentara.magazine.common.listener.setOnThrottleClickListener
import cn.com.fentara.magazine.common.manager.OneKeyLoginManager
import cn.com.fentara.magazine.common.manager.SafeManager
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.common.sensor.SensorsUtils
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.common.utils.ToastUtils
import cn.com.fentara.magazine.common.utils.countDownFlow
import cn.com.fentara.magazine.common.utils.expand
import cn.com.fentara.magazine.common.widget.sliderCaptcha.SliderCaptchaDialog
import cn.com.fentara.magazine.common.widget.sliderCaptcha.SliderCaptchaView
import cn.com.fentara.magazine.databinding.ActivityMobileLayoutBinding
import cn.com.fentara.magazine.modul.loagin.LoginHelper
import cn.com.fentara.magezine.util.SystemBarUtil
import com.google.android.material.internal.TextWatcherAdapter
import dagger.hilt.android.AndroidEntryPoint
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import org.json.JSONException
import org.json.JSONObject

/**
 * 手机登录页
 *
 */
@AndroidEntryPoint
class MobileActivity : Hilt_MobileActivity() {

    /**
     * Built on first access without locking; first touched by setContentView in onCreate, on the
     * main thread.
     */
    private val binding: ActivityMobileLayoutBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityMobileLayoutBinding.inflate(
            layoutInflater
        )
    }

    private val mViewModel: MobileViewModel by viewModels()

    /**
     * Original button colors, captured in initView and restored by mTextWatcher whenever the
     * button turns disabled.
     */
    private lateinit var mLoginBtnTextColors: ColorStateList

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBarUtil.of(this).statusBarColor(Color.WHITE).navigationBarColor(Color.WHITE)
            .statusBarIconIsDark(true).navigationBarIconIsDark(true)
        setContentView(binding.root)
        // initView and observe both use views from the binding, so they run after setContentView.
        initView()
        observe()
    }

    private fun initView() {
        binding.flCheckbox.expand(10f, 10f)
        // Captured before the watchers are attached below, because afterTextChanged reads this
        // field and would fail if it were still uninitialized.
        mLoginBtnTextColors = binding.mLoginBtn.textColors
        binding.mPhoneEd.addTextChangedListener(mTextWatcher)
        binding.mCaptchaEd.addTextChangedListener(mTextWatcher)
        binding.mBackIv.setOnThrottleClickListener { onBackPressed() }
        binding.mProtocolTv.setOnThrottleClickListener { toPcOnlineService() }
        binding.mPrivateTv.setOnThrottleClickListener { toPrivatePolicy() }
        binding.mLoginBtn.setOnThrottleClickListener { doLogin() }
        binding.mCaptchaTv.setOnThrottleClickListener { getCaptcha() }
        binding.mOneKeyLoginTv.setOnThrottleClickListener { toOneKeyLogin() }
        binding.mSmsLoginTv.setOnThrottleClickListener { toSmsLogin() }
    }

    private fun toPcOnlineService() {
        JumpUtils.toWebActivity(
            this,
            "https://protocol.example/v3/cms/protocol?showShare=0",
            "用户使用协议",
            true
        )
    }

    private fun toPrivatePolicy() {
        JumpUtils.toWebActivity(
            this,
            UrlConfig.privatePolicyUrl,
            "隐私政策",
            true
        )
    }

    private fun doLogin() {
        // Both login and captcha requests stop here with a toast until the agreement box is
        // checked.
        if (!binding.mAgreeCk.isChecked) {
            ToastUtils.show("请同意“用户使用协议”及“隐私政策”")
            return
        }

        val json = JSONObject()
        // The analytics event is sent before the request; a JSONException is only logged, and
        // login still goes ahead.
        try {
            json.put("PChouse_login_type", "验证码登录")
            SensorsUtils.track("PChouseLogin", json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The button is enabled only for an 11-character phone and 6-character code, but the
        // lengths are not checked again here.
        mViewModel.login(binding.mPhoneEd.text.toString(), binding.mCaptchaEd.text.toString())
    }

    private fun getCaptcha() {
        if (!binding.mAgreeCk.isChecked) {
            ToastUtils.show("请同意“用户使用协议”及“隐私政策”")
            return
        }
        val mobile = binding.mPhoneEd.text.toString()
        // Only the length is checked here, not whether the characters are digits.
        if (mobile.length != 11) {
            ToastUtils.show("请输入正确的手机号")
            return
        }
        val dialog = SliderCaptchaDialog(this, object : SliderCaptchaView.CheckResult {
            override fun onResult(success: Boolean) {
                // A failed slider check sends nothing and leaves the dialog result unused.
                if (success) mViewModel.sendSms(mobile)
            }
        })
        dialog.show()
    }

    private fun toOneKeyLogin() {
        OneKeyLoginManager.loginByMobileOrAccount(this);
    }

    private fun toSmsLogin() {
        JumpUtils.toLoginActivity(this);
    }

    @SuppressLint("SetTextI18n")
    private fun observe() {
        mViewModel.mSmsData.observe(this) {
            ToastUtils.show("验证码已发送")
            // Each sent-code event starts a new countdown in lifecycleScope, so it is cancelled
            // with the activity. onCompletion runs on both normal end and cancellation, restoring
            // the resend text.
            countDownFlow(60L, 0L, 1.toDuration(DurationUnit.SECONDS)).onStart {
                binding.mCaptchaTv.isEnabled = false
                binding.mCaptchaTv.setTextColor(Color.parseColor("#aaaaaa"))
            }.map {
                // Converted for display in the countdown label.
                it.toInt()
            }.onEach {
                binding.mCaptchaTv.text = "${it}s后再次发送"
            }.onCompletion {
                binding.mCaptchaTv.isEnabled = true
                binding.mCaptchaTv.setTextColor(Color.parseColor("#333333"))
                binding.mCaptchaTv.text = "重获验证码"
            }.launchIn(lifecycleScope)
        }
        // A successful login only starts the user-info request; the screen stays open until
        // mUserInfoData emits.
        mViewModel.mLoginData.observe(this) {
            ToastUtils.show("登录成功")
            mViewModel.getUserInfo(it)
        }
        // Final step of the chain: records analytics and login time, saves the account, uploads
        // the phone field's current text, starts the IM login, then closes the screen.
        mViewModel.mUserInfoData.observe(this) {
            SensorsUtils.login()
            setSensors(true, "")
            LoginHelper.sendLoginStatusEvent(this@MobileActivity, true)
            UserManager.updateLoginTime(it.accountId)
            mViewModel.saveAccount(it)
            SafeManager.uploadCollectUserInfo(
                Pair("phoneNum", binding.mPhoneEd.text.toString()), Pair("cookie", "")
            )
            UserManager.loginIm()
            finish()
        }
        mViewModel.errorLiveData.observe(this) {
            // Falls back to a generic failure toast when the server message is empty, and logs the
            // raw message to analytics.
            ToastUtils.show(it.msg.ifEmpty { "登录失败" })
            setSensors(false, it.msg)
        }
    }

    //神策埋点
    private fun setSensors(isSuccess: Boolean, error: String) {
        // A success event carries only PChouse_is_success and a failure event only
        // PChouse_fail_reason, never both.
        val json = JSONObject()
        try {
            if (isSuccess) {
                json.put("PChouse_is_success", isSuccess)
            } else {
                json.put("PChouse_fail_reason", error)
            }
            SensorsUtils.track("PChouseloginButtonClick", json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private val mTextWatcher = object : TextWatcherAdapter() {
        override fun afterTextChanged(s: Editable) {
            // For example, 11 phone characters and 6 code characters enable the button; 11 and 5
            // disable it and restore the captured colors.
            binding.mLoginBtn.isEnabled = binding.mPhoneEd.length() == 11 && binding.mCaptchaEd.length() == 6

            if(binding.mLoginBtn.isEnabled){
                binding.mLoginBtn.setTextColor(resources.getColor(R.color.color_333333))
            } else {
                binding.mLoginBtn.setTextColor(mLoginBtnTextColors)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Closes this screen when a session already exists on return, such as after logging in on
        // a screen opened from here.
        if(UserManager.isLogin()){
            kotlin.run {
                finish()
            }
        }
    }
}
