/*
 * Hands each request to a ChangePassWordRepository that is built on first use with viewModelScope
 * and the base errorLiveData.
 */
package cn.com.fentara.magazine.modul.personal.setting.compliance

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.com.fentara.magazine.common.base.BaseViewModel
import cn.com.fentara.magazine.common.base.exception.ResponseThrowable
import cn.com.fentara.magazine.modul.personal.setting.compliance.callback.ValidateMobileCallBack

class ChangePassWordViewModel : BaseViewModel() {

    private val repository: ChangePassWordRepository by lazy { ChangePassWordRepository(viewModelScope, errorLiveData) }
    val infoData = MutableLiveData<Any>()
    val mSmsData = MutableLiveData<String>()

    fun validateMobile(phone: String, callBack: ValidateMobileCallBack) {
        repository.validateMobile(phone, callBack)
    }

    /**
     * SMS request errors go here instead of the shared errorLiveData, so the screen can observe
     * them on their own.
     */
    val mSmsDataError = MutableLiveData<ResponseThrowable>()
    fun sendSmsHeader(phone:String){
        repository.sendSmsHeader(phone,mSmsData,mSmsDataError)
    }

    fun checkSmsHeader(phone: String,newPassword:String,captcha:String, callBack: ValidateMobileCallBack){
        repository.checkSmsHeader(phone,newPassword,captcha,callBack)
    }
}
