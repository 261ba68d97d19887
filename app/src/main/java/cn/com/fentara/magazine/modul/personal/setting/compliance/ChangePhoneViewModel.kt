/*
 * Forwards phone validation, binding and SMS requests to a single repository. Validate and bind
 * answer through the caller's callback, while SMS results arrive in mSmsData or mSmsDataError.
 */
package cn.com.fentara.magazine.modul.personal.setting.compliance

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.com.fentara.magazine.common.base.BaseViewModel
import cn.com.fentara.magazine.common.base.exception.ResponseThrowable
import cn.com.fentara.magazine.modul.personal.setting.compliance.callback.ValidateMobileCallBack

class ChangePhoneViewModel : BaseViewModel() {

    /**
     * Created on first use with viewModelScope, so coroutines the repository launches are
     * cancelled when this ViewModel is cleared.
     */
    private val repository : ChangePhoneRepository by lazy {
        ChangePhoneRepository(viewModelScope,errorLiveData)
    }

    val mSmsData = MutableLiveData<String>()
    /**
     * Only sendSms failures land here, not in the inherited errorLiveData.
     */
    val mSmsDataError = MutableLiveData<ResponseThrowable>()
    val infoData = MutableLiveData<Any>()

    /**
     * 验证当前用户绑定的手机号码是否可以进行编辑
     * @param phone String 当前手机号
     * @param callBack 验证结果回调
     */
    fun validateMobile(phone: String, callBack: ValidateMobileCallBack){
        repository.validateMobile(phone,callBack)
    }

    fun mobileBind(phone: String, mobileBind: String, callBack: ValidateMobileCallBack){
        repository.mobileBind(phone,mobileBind,callBack)
    }

    fun sendSms(phone: String){
        repository.sendSms(phone,mSmsData,mSmsDataError)
    }

}
