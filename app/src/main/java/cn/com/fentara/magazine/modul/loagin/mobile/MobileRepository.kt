/*
 * Sends login verification codes, logs in by phone and code, and loads account details, each
 * through BaseRepository.launch with a request block plus success and error callbacks. Results and
 * failures are posted to LiveData passed in by the caller. The phone number is encoded with
 * EncryptionAlgorithmUtil before sending, and the account payload is AES-decrypted and then parsed
 * with Gson.
 */
package cn.com.fentara.magazine.modul.loagin.mobile

import android.util.Log
import androidx.lifecycle.MutableLiveData
import cn.com.fentara.magazine.api.DzService
import cn.com.fentara.magazine.api.PassportService
import cn.com.fentara.magazine.common.base.BaseRepository
import cn.com.fentara.magazine.common.base.exception.ResponseThrowable
import cn.com.fentara.magazine.common.config.HttpConfig
import cn.com.fentara.magazine.common.utils.LogUtils
import cn.com.fentara.magazine.network.RetrofitManager
import cn.com.fentara.magezine.crypo.AESUtil
import cn.com.fentara.magezine.crypo.EncryptionAlgorithmUtil
import cn.com.fentara.magezine.crypo.Md5Util
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import java.util.HashMap

class MobileRepository(
  coroutineScope: CoroutineScope,
  errorLiveData: MutableLiveData<ResponseThrowable>) : BaseRepository(coroutineScope,errorLiveData) {

    /**
     * Failures go to the errorLiveData argument of this call, which need not be the instance given
     * to the constructor.
     */
    fun sendSms(phone:String,mSmsData: MutableLiveData<String>,errorLiveData: MutableLiveData<ResponseThrowable>){
        val vCodeTime = System.currentTimeMillis()
        // The key is the MD5 of the fixed page name followed by the timestamp. For a time of 1000
        // the hashed text is "sendVerificationCode.jsp1000", and that same value is sent as
        // VCodeTime.
        val vCodeKey = Md5Util.getMD5("sendVerificationCode.jsp"+vCodeTime)
        val encode = EncryptionAlgorithmUtil.encode(phone)
        Log.d("xyc","sendSms: encode=$encode")
        // handleData turns the response into a String, and that String is what the success
        // callback receives as it.
        launch(block = {
            val params = HashMap<String,Any>()
            params["mobile"] = encode
            params["vCodeKey"] = vCodeKey
            params["VCodeTime"] = vCodeTime.toString()
            params["act"] = "getPassword"
            params["appName"] = "PCHOUSE_APP"
            params["needEncrypt"] = true
            val response =  RetrofitManager.getApiService(HttpConfig.URL_PASSPORT, PassportService::class.java).sendSms(params)
            response.handleData(String::class.java)

        },success = {
            LogUtils.d("获取验证码成功 = $it")
            mSmsData.postValue(it)
        }, error = {
            LogUtils.d("获取验证码失败 = ${it.message}")
           errorLiveData.postValue(it)
        })
    }
    fun login(phone:String,code:String,mLoginData: MutableLiveData<String>,errorLiveData: MutableLiveData<ResponseThrowable>){
        launch(block = {
            val params = HashMap<String, String>()
            val encode = EncryptionAlgorithmUtil.encode(phone)
            params["mobileVCode"] = code
            params["mobile"] = encode
            params["appName"] = "PCHOUSE_APP"
            RetrofitManager.getApiService(HttpConfig.URL_PASSPORT, PassportService::class.java).login(params)
        },success = {
            if (it.status==0){
                mLoginData.postValue(it.accountId)
            }else{
                // The failure is wrapped as a ResponseThrowable with code 500 and the server's
                // message, so callers get it on the same LiveData as request errors.
                errorLiveData.postValue(ResponseThrowable(500,it.message))
            }
        },error = {
            errorLiveData.postValue(it)
        })

    }

    fun getUserInfo(uid:String,mUserInfoData: MutableLiveData<AccountModel>,errorLiveData: MutableLiveData<ResponseThrowable>){
        // The request yields a string that success decrypts with AESUtil before Gson maps it onto
        // AccountModel.
        launch(block = {
            val result:String =  RetrofitManager.getApiService(HttpConfig.URL_DZ, DzService::class.java).getUserInfo(uid).handleData()
            result
        },success = {
            val decrypt = AESUtil.decrypt(it)
            val model = Gson().fromJson(decrypt,AccountModel::class.java)
            mUserInfoData.postValue(model)
        },error = {
            errorLiveData.postValue(it)
        })
    }

}
