/*
 * Runs the login and user-profile requests through the base repository's launch helper and hands
 * the results to LiveData supplied by the caller. Both login paths build the same form map, with
 * phone and password passed through EncryptionAlgorithmUtil.encode. They differ only in whether a
 * captcha and cookie are attached. The profile response is decrypted with AESUtil and parsed by
 * Gson before it is posted.
 */
package cn.com.fentara.magazine.modul.loagin

import android.util.Log
import androidx.lifecycle.MutableLiveData
import cn.com.fentara.magazine.api.DzService
import cn.com.fentara.magazine.api.PassportService
import cn.com.fentara.magazine.common.Constants
import cn.com.fentara.magazine.common.base.BaseRepository
import cn.com.fentara.magazine.common.base.exception.ResponseThrowable
import cn.com.fentara.magazine.common.config.HttpConfig
import cn.com.fentara.magazine.modul.loagin.mobile.AccountModel
import cn.com.fentara.magazine.network.RetrofitManager
import cn.com.fentara.magezine.crypo.AESUtil
import cn.com.fentara.magezine.crypo.EncryptionAlgorithmUtil
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope

class LoginRepository(
    coroutineScope: CoroutineScope,
    errorLiveData: MutableLiveData<ResponseThrowable>
) : BaseRepository(coroutineScope, errorLiveData) {

    fun login(phone: String, pwd: String, loginLiveData: MutableLiveData<AccountModel>) {
        launch({
            val encodePhone = EncryptionAlgorithmUtil.encode(phone)
            val encodePwd = EncryptionAlgorithmUtil.encode(pwd)
            val map = HashMap<String, String>()
            map["username"] = encodePhone
            map["encodedPwd"] = encodePwd
            map["appName"] = "PCHOUSE_APP"
            map["auto_login"] = "90"
            // app_ver is sent only when Constants.versionName is non-null; otherwise the key is
            // left out of the form.
            Constants.versionName?.let { map["app_ver"] = it }
            RetrofitManager.getApiService(HttpConfig.URL_PASSPORT, PassportService::class.java).loginByPwd(map)
        }, {
            // postValue can be called from any thread, and observers receive the value on the main
            // thread.
            loginLiveData.postValue(it)
        })
    }

    fun loginCaptcha(
        phone: String,
        pwd: String,
        captcha: String,
        cookie: String,
        loginLiveData: MutableLiveData<AccountModel>
    ) {
        launch({
            val mapHeader = HashMap<String, String>()
            val map = HashMap<String, String>()
            // Captcha and cookie go together: if either is blank, neither is sent, and the request
            // carries the same fields as login with an empty header map.
            if (captcha.isNotBlank() && cookie.isNotBlank()) {
                mapHeader["Cookie"] = cookie
                map["captcha"] = captcha
            }
            val encodePhone = EncryptionAlgorithmUtil.encode(phone)
            val encodePwd = EncryptionAlgorithmUtil.encode(pwd)
            map["username"] = encodePhone
            map["encodedPwd"] = encodePwd
            map["appName"] = "PCHOUSE_APP"
            map["auto_login"] = "90"
            Constants.versionName?.let { map["app_ver"] = it }
            RetrofitManager.getApiService(
                HttpConfig.URL_PASSPORT,
                PassportService::class.java
            ).loginByPwdHeader(mapHeader, map)
        }, {
            loginLiveData.postValue(it)
        })
    }

    fun getUserInfo(uid:String,mUserInfoData: MutableLiveData<AccountModel>){
        launch({
            // Unlike the login calls, this response goes through handleData before the result
            // lambda receives it.
            RetrofitManager.getApiService(HttpConfig.URL_DZ, DzService::class.java).getUserInfo(uid).handleData()
        },{
            // The result is decrypted to a JSON string and mapped onto AccountModel, the same type
            // the login calls post.
            val result=AESUtil.decrypt(it)
            val userModel= Gson().fromJson(result,
                AccountModel::class.java
            )
            mUserInfoData.postValue(userModel)
        },{
            // This lambda only logs and posts nothing to mUserInfoData.
            Log.d("xyc", "getUserInfo error=: ${it.message}")
        })
    }
}
