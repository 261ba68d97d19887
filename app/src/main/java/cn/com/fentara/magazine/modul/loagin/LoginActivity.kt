/*
 * Runs a login screen that submits a phone number and a code, first plainly and then through a
 * slider captcha when the server asks for one. The login button calls the view model's login, and
 * the result arrives on loginLiveData. If that result has status 4, the captcha dialog opens, and
 * confirming it calls login(), which sends the captcha data and gets its answer on
 * loginLiveCaptchaData. A successful result from either path requests the user info, and the
 * activity finishes only when that arrives on mUserInfoData. The wait dialog is shared by all
 * these steps: it is shown when the captcha is confirmed and cancelled on each result.
 */
package cn.com.fentara.magazine.modul.loagin

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import androidx.activity.viewModels
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.config.UrlConfig
import cn.com.fentara.magazine.common.manager.OneKeyLoginManager
import cn.com.fentara.magazine.common.manager.SafeManager
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.common.sensor.SensorsUtils
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.common.utils.SoftInputUtils
import cn.com.fentara.magazine.common.utils.expand
import cn.com.fentara.magazine.common.widget.dialog.WaitDialog
import cn.com.fentara.magazine.common.widget.sliderCaptcha.CaptchaDialog
import cn.com.fentara.magazine.databinding.ActivityLoginLayoutBinding
import cn.com.fentara.magezine.base.BaseActivity
import org.json.JSONException
import org.json.JSONObject

class LoginActivity : BaseActivity() {

    /**
     * Scoped to this activity, so the view model outlives configuration changes and its LiveData
     * survives them too.
     */
    private val mViewModel by viewModels<LoginViewModel>()

    /**
     * Unsynchronized lazy is enough because the binding is only touched on the main thread; the
     * first access is setContentView in onCreate.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityLoginLayoutBinding.inflate(layoutInflater)
    }

    /**
     * Created in initView and nulled in onDestroy; the !! uses in between rely on initView having
     * run first.
     */
    private var mCaptchaDialog: CaptchaDialog? = null

    var waitDialog: WaitDialog? = null
    /**
     * Written by the captcha dialog's onChange callback.
     */
    var cookie: String? = null
    /**
     * Captured in initView before the text watcher ever recolours the button, so the disabled
     * state can restore the original colours.
     */
    private lateinit var mLoginBtnTextColors: ColorStateList
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Order matters: initListener dereferences mCaptchaDialog with !!, so initView must create
        // it first.
        initView()

        initListener()

        observe()


    }

    private fun initView() {
        waitDialog = WaitDialog(this)
        mCaptchaDialog = CaptchaDialog(this, R.style.myDialog)
        binding.flCheckbox.expand(10f, 10f)
        mLoginBtnTextColors = binding.mLoginBtn.textColors
    }

    private fun initListener() {


        binding.mPrivateTv.setOnClickListener {
            JumpUtils.toWebActivity(
                this@LoginActivity,
                UrlConfig.privatePolicyUrl, "隐私政策", true
            )
        }

        binding.mProtocolTv.setOnClickListener {
            JumpUtils.toWebActivity(
                this@LoginActivity,
                "https://content.example/v3/cms/protocol?showShare=0",
                "用户使用协议", true
            )
        }

        // The agreement check runs before anything is tracked or sent; the login outcome comes
        // back later through loginLiveData, not from this call.
        binding.mLoginBtn.setOnClickListener {
            if (!binding.mAgreeCk.isChecked) {
                Toast.makeText(this@LoginActivity, "请同意\"用户使用协议\"及\"隐私政策\"", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val jsonObject = JSONObject()
            try {
                jsonObject.put("PChouse_login_type", "密码登录")
                SensorsUtils.track("PChouseLogin", jsonObject)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val phone = binding.mPhoneEd.text.toString()

            val captcha = binding.mCaptchaEd.text.toString()

            mViewModel.login(phone, captcha)
        }

        binding.mSmsLoginTv.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        binding.mBackIv.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        binding.mOneKeyLoginTv.setOnClickListener {
            OneKeyLoginManager.loginByMobileOrAccount(this@LoginActivity)
        }

        // One watcher on both fields, so editing either one recomputes whether the button is
        // enabled.
        binding.mCaptchaEd.addTextChangedListener(mTextWatcher)
        binding.mPhoneEd.addTextChangedListener(mTextWatcher)
        mCaptchaDialog!!.setOnCaptchaDialogClickListener(object : CaptchaDialog.OnCaptchaDialogClickListener {
            override fun onCancel() {
                println("验证码对话框消失......")
                waitDialog?.cancel()
            }

            // Shows the wait dialog and hides the keyboard before resubmitting; the
            // loginLiveCaptchaData observer cancels that dialog.
            override fun onSure() {
                waitDialog?.show("请稍后...", true, null)
                SoftInputUtils.closedSoftInput(this@LoginActivity)
                login()
            }

            override fun onChange(cookie: String?) {
                this@LoginActivity.cookie = cookie
            }
        })

    }

    /**
     * Checks the agreement again because the captcha dialog can reach this path directly. It sends
     * the dialog's captchaValue and cookie along with the fields.
     */
    fun login() {
        if (!binding.mAgreeCk.isChecked) {
            Toast.makeText(this@LoginActivity, "请同意\"用户使用协议\"及\"隐私政策\"", Toast.LENGTH_SHORT).show()
            return
        }
        val phone = binding.mPhoneEd.text.toString()
        val captcha = binding.mCaptchaEd.text.toString()
        val captchaValue = mCaptchaDialog!!.captchaValue
        val cookie = mCaptchaDialog!!.cookie
        mViewModel.loginCaptcha(phone, captcha, captchaValue, cookie)
    }

    private fun observe() {

        mViewModel.loginLiveData.observe(this) {
            // Success does not finish the activity here; it waits for the user info requested
            // below, and the wait dialog stays up until then.
            if (it.status == 0) {//成功

                UserManager.updateLoginTime(it.userId)

                mViewModel.getUserInfo(it.userId)
                mViewModel.saveAccount(it)
                SafeManager.uploadCollectUserInfo(Pair("accPaw", ""), Pair("cookie", ""))
            } else {//失败

                Toast.makeText(this@LoginActivity, it.message, Toast.LENGTH_SHORT).show()
                setSensors(false, it.message)
                waitDialog?.cancel()
                // Status 4 asks for the slider captcha
                if (it.status == 4) {
                    if (!mCaptchaDialog!!.isShowing) {
                        mCaptchaDialog!!.show()
                        runOnUiThread { SoftInputUtils.openSoftInput(this) }
                    } else {
                        mCaptchaDialog!!.showCaptchaError()
                    }

                }

            }
        }

        mViewModel.loginLiveCaptchaData.observe(this) {
            // The dialog is cancelled before the status is checked, so both the success and the
            // failure branch hide it.
            waitDialog?.cancel()
            if (it.status == 0) {

                UserManager.updateLoginTime(it.userId)

                mViewModel.getUserInfo(it.userId)
                mViewModel.saveAccount(it)

                SafeManager.uploadCollectUserInfo(
                    Pair("accPaw", ""),
                    Pair("cookie", "")
                )

            } else {

                Toast.makeText(this@LoginActivity, it.message, Toast.LENGTH_SHORT).show()
                setSensors(false, it.message)
                if (it.status == 4) {
                    if (!mCaptchaDialog!!.isShowing) {
                        mCaptchaDialog!!.show()
                        runOnUiThread { SoftInputUtils.openSoftInput(this) }

                    } else {
                        mCaptchaDialog!!.showCaptchaError()
                    }

                }

            }
        }

        // This is the only success exit: it tracks, broadcasts the login state, saves the account,
        // logs in to IM and then finishes.
        mViewModel.mUserInfoData.observe(this) {
            waitDialog?.cancel()
            SensorsUtils.login()
            setSensors(true, "")
            LoginHelper.sendLoginStatusEvent(this, true)
            mViewModel.saveAccount(it)
            UserManager.loginIm()
            finish()
        }

        // Generic errors only hide the wait dialog and record the failure; unlike the status
        // branches, they show no toast.
        mViewModel.errorLiveData.observe(this) {
            waitDialog?.cancel()
            setSensors(false, it.msg)
        }
    }

    /**
     * On success the event carries only the flag; on failure it carries only the reason. For
     * example, setSensors(false, "timeout") sends {"PChouse_fail_reason":"timeout"}, and a null
     * error leaves the object empty, because put with null removes the key.
     */
    fun setSensors(isSuccess: Boolean, error: String?) {

        val jsonObject = JSONObject()
        try {
            if (isSuccess) {
                jsonObject.put("PChouse_is_success", isSuccess)
            } else {
                jsonObject.put("PChouse_fail_reason", error)
            }
            SensorsUtils.track("PChouseloginButtonClick", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Initialized when the activity is constructed, before onCreate attaches it; its body reads
     * binding only when text changes, so the lazy binding already exists by then.
     */
    private val mTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence, start: Int, count: Int, after: Int
        ) {

        }

        override fun onTextChanged(
            s: CharSequence, start: Int, before: Int, count: Int
        ) {


        }

        override fun afterTextChanged(s: Editable) {
            // The button is enabled only when both fields have non-blank text; a phone number
            // paired with a code of "  " keeps it disabled.
            binding.mLoginBtn.isEnabled =
                !(binding.mPhoneEd.text.isBlank() || binding.mCaptchaEd.text.isBlank())

            // Enabled takes the dark colour; disabled gets the button's own colours back.
            if (binding.mLoginBtn.isEnabled) {
                binding.mLoginBtn.setTextColor(resources.getColor(R.color.color_333333))
            } else {
                binding.mLoginBtn.setTextColor(mLoginBtnTextColors)
            }

        }

    }


    override fun onResume() {
        super.onResume()

        // If the user is already logged in when this screen comes back to the front, it closes at
        // once.
        if (UserManager.isLogin()) {
            finish()
        }

        // Clears a wait dialog left showing while the activity was in the background.
        waitDialog?.run {
            if (isShowing) {
                cancel()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both dialogs are cancelled and their references dropped so they don't outlive the
        // activity's window.
        mCaptchaDialog?.cancel()
        mCaptchaDialog = null
        waitDialog?.cancel()
        waitDialog = null
    }

}
