package cn.com.fentara.magazine.common.manager

import android.app.Activity
import android.content.Context
import android.content.Intent
import cn.com.fentara.magazine.common.base.BaseLoginResultListener
import cn.com.fentara.magazine.common.utils.ToastUtils
import cn.com.fentara.magazine.modul.loagin.LoginHelper
import cn.com.fentara.magazine.modul.loagin.mobile.AccountModel
import cn.com.fentara.magazine.modul.loagin.mobile.MobileActivity
import cn.com.fentara.magezine.util.ContextHelper
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.ResultCode
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet

/**
 * Login by the carrier's one-key login: the number-auth SDK gets a token for the SIM's number and
 * the passport server logs that number in. Where one-key login cannot run, the user logs in by SMS
 * (MobileActivity) instead.
 */
class OneKeyLoginManager {
    companion object {
        private const val AUTH_SECRET = "NUMBER_AUTH_SECRET_PLACEHOLDER"
        private const val TOKEN_TIMEOUT_MS = 5000

        /** Asks the user to log in: one-key login, or the SMS login screen where it is not available. */
        fun login(context: Context) {
            oneKeyLogin(context) {
                val intent = Intent(context, MobileActivity::class.java)
                if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }

        /**
         * The one-key button of the SMS and password login screens: on success the screen closes;
         * where one-key login is not available the user stays on it.
         */
        fun loginByMobileOrAccount(activity: Activity) {
            oneKeyLogin(activity, onLoggedIn = { activity.finish() }) {
                ToastUtils.show("一键登录暂不可用，请使用其他方式登录")
            }
        }

        private fun oneKeyLogin(context: Context, onLoggedIn: () -> Unit = {}, onUnavailable: () -> Unit) {
            lateinit var helper: PhoneNumberAuthHelper
            helper = PhoneNumberAuthHelper.getInstance(context, object : TokenResultListener {
                override fun onTokenSuccess(ret: String) {
                    val tokenRet = TokenRet.fromJson(ret)
                    // The SDK first reports its auth page shown, then the token once the user agrees.
                    if (tokenRet?.code != ResultCode.CODE_SUCCESS) return
                    UserManager.oneKeyLogin(tokenRet.token, object : BaseLoginResultListener {
                        override fun onLoginSuccess(accountModel: AccountModel?) {
                            helper.quitLoginPage()
                            LoginHelper.sendLoginStatusEvent(ContextHelper.getActivity(context) ?: context, true)
                            SafeManager.uploadCollectUserInfo("phoneNum" to "", "cookie" to "")
                            ToastUtils.show("登录成功")
                            onLoggedIn()
                        }

                        override fun onLoginFail(error: String) {
                            helper.quitLoginPage()
                            ToastUtils.show(error)
                        }
                    })
                }

                override fun onTokenFailed(ret: String) {
                    helper.quitLoginPage()
                    if (TokenRet.fromJson(ret)?.code == ResultCode.CODE_ERROR_USER_CANCEL) return
                    onUnavailable()
                }
            })
            helper.setAuthSDKInfo(AUTH_SECRET)
            helper.getLoginToken(context, TOKEN_TIMEOUT_MS)
        }
    }
}
