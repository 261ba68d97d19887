/*
 * Runs the three phone-change requests against the passport service, each sending the phone number
 * through EncryptionAlgorithmUtil.encode along with the app name. The validate and bind requests
 * are enqueued Retrofit calls. Each one's body is re-serialized with Gson, read with JSONObject
 * and reported to a ValidateMobileCallBack as success or as a code and message. The SMS request
 * runs inside the base launch helper instead, and posts its String result or ResponseThrowable to
 * LiveData the caller supplies. No state is kept between calls, so they may be made in any order.
 */
package cn.com.fentara.magazine.modul.personal.setting.compliance

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import cn.com.fentara.magazine.api.PassportService
import cn.com.fentara.magazine.common.base.BaseRepository
import cn.com.fentara.magazine.common.base.exception.ResponseThrowable
import cn.com.fentara.magazine.common.config.HttpConfig
import cn.com.fentara.magazine.common.utils.LogUtils
import cn.com.fentara.magazine.modul.personal.setting.compliance.callback.ValidateMobileCallBack
import cn.com.fentara.magazine.network.RetrofitManager
import cn.com.fentara.magezine.crypo.EncryptionAlgorithmUtil
import cn.com.fentara.magezine.crypo.Md5Util
import kotlinx.coroutines.CoroutineScope
import com.google.gson.Gson
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.HashMap

/**
 * The scope and error LiveData go to BaseRepository, but only sendSms uses the base launch helper;
 * the other two methods rely on Retrofit callbacks.
 */
class ChangePhoneRepository(
    coroutineScope: CoroutineScope,
    errorLiveData: MutableLiveData<ResponseThrowable>
) : BaseRepository(coroutineScope, errorLiveData) {

    fun validateMobile(phone: String, callBack: ValidateMobileCallBack) {
        val params = HashMap<String, Any>()
        val mobilessz = EncryptionAlgorithmUtil.encode(phone)
        params["mobile"] = mobilessz
        params["appName"] = "PCHOUSE_APP"
        RetrofitManager.getApiService(HttpConfig.URL_PASSPORT, PassportService::class.java)
            .validateMobile(params).enqueue(object : Callback<Any> {
                // Transport failures report code -1. If the throwable has no message, toString
                // turns the null into the text "null".
                override fun onFailure(call: Call<Any>, t: Throwable) {
                    callBack.onFail(-1, t.message.toString())
                }

                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    try {
                        // A null body becomes the string "null" here, which the check below
                        // catches. In that case, and when parsing throws, onFail is called with
                        // code -1.
                        val jsonStr = Gson().toJson(response.body())
                        if (TextUtils.isEmpty(jsonStr) || "null" == jsonStr) {
                            callBack.onFail(-1, "服务器繁忙，请稍后再试")
                            return
                        }
                        // A body that is valid JSON but not an object, such as an array, makes
                        // this constructor throw, which ends in the catch with code -1.
                        val obj = JSONObject(jsonStr)
                        // optInt yields 0 when the field is absent, so a body without status
                        // counts as success; any non-zero status is passed on as the failure code
                        // with desc as its text.
                        val status: Int = obj.optInt("status")
                        val desc: String = obj.optString("desc")
                        if (status == 0) {
                            callBack.onSuccess()
                        } else {
                            callBack.onFail(status, desc)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        callBack.onFail(-1, e.message.toString())
                    }
                }
            })
    }

    /**
     * Follows the same request and parsing path as validateMobile, but sets act to bind and sends
     * the captcha as verificationCode.
     */
    fun mobileBind(phone: String, captcha: String, callBack: ValidateMobileCallBack) {
        val params = HashMap<String, Any>()
        val mobilessz = EncryptionAlgorithmUtil.encode(phone)
        params["mobile"] = mobilessz
        params["act"] = "bind"
        params["appName"] = "PCHOUSE_APP"
        params["verificationCode"] = captcha
        RetrofitManager.getApiService(HttpConfig.URL_PASSPORT, PassportService::class.java)
            .mobileBind(params)
            .enqueue(object : Callback<Any> {
                override fun onFailure(call: Call<Any>, t: Throwable) {
                    callBack.onFail(-1, t.message.toString())
                }

                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    try {
                        val jsonStr = Gson().toJson(response.body())
                        if (TextUtils.isEmpty(jsonStr) || "null" == jsonStr) {
                            callBack.onFail(-1, "服务器繁忙，请稍后再试")
                            return
                        }

                        val obj = JSONObject(jsonStr)
                        // This response is read from code and message rather than status and desc;
                        // a missing code again yields 0 and thus success.
                        val code: Int = obj.optInt("code")
                        val mess: String = obj.optString("message")
                        if (code == 0) {
                            callBack.onSuccess()
                        } else {
                            callBack.onFail(code, mess)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        callBack.onFail(-1, e.message.toString())
                    }
                }
            })
    }

    /**
     * The errorLiveData parameter shadows the constructor's one, so SMS failures go only to the
     * LiveData the caller passes in.
     */
    fun sendSms(
        phone: String,
        mSmsData: MutableLiveData<String>,
        errorLiveData: MutableLiveData<ResponseThrowable>
    ) {
        // The timestamp is taken once, before launch, so the hashed key and VCodeTime always carry
        // the same value: at 1000 ms the key is the MD5 of sendVerificationCode.jsp1000 and
        // VCodeTime is "1000".
        val vcode_time = System.currentTimeMillis()
        val vcodeKey = Md5Util.getMD5("sendVerificationCode.jsp${vcode_time}")
        launch({
            val params = HashMap<String, Any>()
            val mobilessz = EncryptionAlgorithmUtil.encode(phone)
            params["appName"] = "PCHOUSE_APP"
            params["mobile"] = mobilessz
            params["vCodeKey"] = vcodeKey
            params["VCodeTime"] = vcode_time.toString()
            params["act"] = "getPassword"
            params["needEncrypt"] = true
            RetrofitManager.getApiService(
                HttpConfig.URL_PASSPORT,
                PassportService::class.java
            )
                .sendSms(params).handleData(String::class.java)
        }, {
            LogUtils.d("获取验证码成功 = ${it}")
            // postValue may be called from any thread and delivers the value to observers on the
            // main thread.
            mSmsData.postValue(it)
        }, {
            LogUtils.d("获取验证码失败 = ${it.message}")
            errorLiveData.postValue(it)
        })
    }
}
