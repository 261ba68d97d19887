/*
 * Password login, captcha login and user-info lookup are delegated to LoginRepository, each call
 * passing its arguments and the LiveData the result belongs to. The repository is built with
 * viewModelScope and the inherited errorLiveData. saveAccount hands an account to UserManager.
 */
package cn.com.fentara.magazine.modul.loagin

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import cn.com.fentara.magazine.common.base.BaseViewModel
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.modul.loagin.mobile.AccountModel

class LoginViewModel : BaseViewModel() {

    val loginLiveData: MutableLiveData<AccountModel> = MutableLiveData<AccountModel>()

    /**
     * Kept apart from loginLiveData so observers can tell a captcha login result from a plain one.
     */
    val loginLiveCaptchaData: MutableLiveData<AccountModel> = MutableLiveData<AccountModel>()


    val mUserInfoData = MutableLiveData<AccountModel>()

    /**
     * Gets errorLiveData once at construction, since no method here passes an error channel per
     * call.
     */
    val loginRepository: LoginRepository =
        LoginRepository(viewModelScope, errorLiveData)

    fun login(phone: String, pwd: String) {
        loginRepository.login(phone, pwd, loginLiveData)
    }

    fun loginCaptcha(phone: String, pwd: String, captcha: String, cookie: String) {
        loginRepository.loginCaptcha(phone, pwd, captcha, cookie, loginLiveCaptchaData)
    }

    fun getUserInfo(uid: String) {
        loginRepository.getUserInfo(uid, mUserInfoData)
    }

    fun saveAccount(accountModel: AccountModel) {
        UserManager.save(accountModel)
    }


}
