/*
 * The SMS-code login flow: sendSms asks for a code, login submits phone and code, and getUserInfo
 * loads an AccountModel. Each call hands MobileRepository the result LiveData and errorLiveData.
 * saveAccount stores an account through UserManager.
 */
package cn.com.fentara.magazine.modul.loagin.mobile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import cn.com.fentara.magazine.common.base.BaseViewModel
import cn.com.fentara.magazine.common.manager.UserManager

class MobileViewModel : BaseViewModel() {

    val mSmsData = MutableLiveData<String>()

    val mLoginData = MutableLiveData<String>()

    val mUserInfoData = MutableLiveData<AccountModel>()

    /**
     * errorLiveData is passed here and again with every call.
     */
    val mobileRepository: MobileRepository =
        MobileRepository(viewModelScope, errorLiveData)

    fun sendSms(phone: String) {
        mobileRepository.sendSms(phone, mSmsData, errorLiveData)
    }

    fun login(phone: String, code: String) {
        mobileRepository.login(phone, code, mLoginData, errorLiveData)
    }

    fun getUserInfo(uid: String) {
        mobileRepository.getUserInfo(uid, mUserInfoData, errorLiveData)
    }

    fun saveAccount(accountModel: AccountModel) {
        UserManager.save(accountModel)
    }
}
