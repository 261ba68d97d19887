/*
 * Handles the forgotten-password flow against the passport service: it checks a phone number,
 * requests an SMS code, verifies that code and then resets the password. Each method encodes the
 * phone number or the new password with EncryptionAlgorithmUtil before it builds a form map.
 * validateMobile, checkSmsHeader and resetPassword report through a ValidateMobileCallBack after
 * reading the response as JSON. sendSmsHeader instead runs inside the repository's launch and
 * posts its result to LiveData. A successful checkSmsHeader calls resetPassword itself, so its
 * callback hears only the final reset result.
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
import retrofit2.Response

class ChangePassWordRepository(coroutineScope: CoroutineScope, errorLiveData: MutableLiveData<ResponseThrowable>) :
    BaseRepository(coroutineScope, errorLiveData) {


    /**
     * Success is status 43 alone; any other status, including a body without the key, where optInt
     * yields 0, goes to onFail with the desc text.
     */
    fun validateMobile(phone: String, callBack: ValidateMobileCallBack) {
        val params: HashMap<String, Any> = HashMap()
        //加密手机号
        val mobile = EncryptionAlgorithmUtil.encode(phone)
        params["mobile"] = mobile
        params["act"] = "getPassword"
        params["appName"] = "PCHOUSE_APP"

        RetrofitManager.getApiService(HttpConfig.URL_PASSPORT, PassportService::class.java)
            .validateMobile(params)
            .enqueue(object : retrofit2.Callback<Any> {
                // Transport failures use -1 as the code; a null throwable message arrives as the
                // text "null".
                override fun onFailure(call: Call<Any>, t: Throwable) {
                    callBack.onFail(-1, "${t.message}")
                }

                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    try {
                        // The body is typed Any, so it is turned back into JSON text to read its
                        // fields; Retrofit gives a null body for non-2xx responses, Gson writes
                        // that as "null", and the next check then reports the HTTP status code.
                        val res = Gson().toJson(response.body())
                        if (TextUtils.isEmpty(res) || "null" == res) {
                            callBack.onFail(response.code(), "服务器繁忙，请稍后再试")
                            return
                        }
                        val jsonObj = JSONObject(res)
                        val code = jsonObj.optInt("status")
                        val message = jsonObj.optString("desc")
                        if (code == 43) {
                            //验证成功
                            callBack.onSuccess()
                        } else {
                            callBack.onFail(code, message)
                        }
                    } catch (e: Exception) {
                        // Malformed JSON and other exceptions in this block are reported with code
                        // -1.
                        e.printStackTrace()
                        callBack.onFail(-1, "${e.message}")
                    }
                }
            })
    }


    /**
     * This errorLiveData parameter shadows the constructor's, so failures go to the LiveData the
     * caller passes.
     */
    fun sendSmsHeader(phone: String,mSmsData:MutableLiveData<String>,errorLiveData: MutableLiveData<ResponseThrowable>) {
        // launch gets three lambdas: the request block, a handler for the String result and a
        // handler for the ResponseThrowable.
        launch({
            val params: HashMap<String, Any> = HashMap()
            params["act"] = "getPassword"
            val vCodeTime = System.currentTimeMillis()
            // The key is the MD5 of the fixed page name plus the timestamp, and the same timestamp
            // is sent as VCodeTime; for time 1000 the key hashes "sendVerificationCode.jsp1000"
            // and VCodeTime is "1000", so the clock is read once.
            val vCodeKey = Md5Util.getMD5("sendVerificationCode.jsp$vCodeTime")
            //加密手机号
            val mobile = EncryptionAlgorithmUtil.encode(phone)
            params["appName"] = "PCHOUSE_APP"
            params["mobile"] = mobile
            params["vCodeKey"] = vCodeKey
            params["VCodeTime"] = "$vCodeTime"
            params["needEncrypt"] = true
            val custom: HashMap<String, String> = HashMap()
            // Both SMS calls send this referer as a header map, kept apart from the form fields.
            custom["referer"] = "forgot_password.jsp"
            RetrofitManager.getApiService(HttpConfig.URL_PASSPORT, PassportService::class.java)
                .sendSmsHeader(custom, params)
                .handleData(String::class.java)
        }, {
            LogUtils.d("获取验证码成功 = $it")
            // postValue may be called from any thread.
            mSmsData.postValue(it)
        }, {
            LogUtils.d("获取验证码失败 = ${it.message}")
            errorLiveData.postValue(it)
        })
    }

    /**
     * Verifies the SMS captcha; unlike the other two responses, this one is read through the code
     * and message keys, with 0 meaning success.
     */
    fun checkSmsHeader(phone: String,newPassword:String,captcha:String, callBack: ValidateMobileCallBack) {
        val params: HashMap<String, Any> = HashMap()
        params["act"] = "check"
        //加密手机号
        val mobile = EncryptionAlgorithmUtil.encode(phone)
        params["appName"] = "PCHOUSE_APP"
        params["mobile"] = mobile
        params["needEncrypt"] = true
        params["verificationCode"] = captcha
        val custom: HashMap<String, String> = HashMap()
        custom["referer"] = "forgot_password.jsp"

        RetrofitManager.getApiService(HttpConfig.URL_PASSPORT, PassportService::class.java)
            .checkSmsHeader(custom, params)
            .enqueue(object : retrofit2.Callback<Any> {
                override fun onFailure(call: Call<Any>, t: Throwable) {
                    callBack.onFail(-1, "${t.message}")
                }

                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    try {
                        val res = Gson().toJson(response.body())
                        if (TextUtils.isEmpty(res) || "null" == res) {
                            callBack.onFail(response.code(), "服务器繁忙，请稍后再试")
                            return
                        }
                        val jsonObj = JSONObject(res)
                        val code = jsonObj.optInt("code")
                        val message = jsonObj.optString("message")
                        // callBack is not called here on success; resetPassword gets it and
                        // reports the outcome, so a failed reset reaches the same callback.
                        if (code == 0) {
                            //验证成功，message 即重置密码用的 token
                            resetPassword(newPassword, message,callBack)
                        } else {
                            callBack.onFail(code, message)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        callBack.onFail(-1, "${e.message}")
                    }
                }
            })
    }

    /**
     * The encoded password fills both password and passwordConfirm, so the two always match.
     */
    fun resetPassword(newPassword: String, token: String, callBack: ValidateMobileCallBack) {
        val params: HashMap<String, Any> = HashMap()
        params["token"] = token
        val password = EncryptionAlgorithmUtil.encode(newPassword)
        params["appName"] = "PCHOUSE_APP"
        params["password"] = password
        params["passwordConfirm"] = password
        params["noCaptcha"] = "1"

        RetrofitManager.getApiService(HttpConfig.URL_PASSPORT, PassportService::class.java)
            .resetPassword(params)
            .enqueue(object : retrofit2.Callback<Any> {
                override fun onFailure(call: Call<Any>, t: Throwable) {
                    callBack.onFail(-1, "${t.message}")
                }

                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    try {
                        val res = Gson().toJson(response.body())
                        if (TextUtils.isEmpty(res) || "null" == res) {
                            callBack.onFail(response.code(), "服务器繁忙，请稍后再试")
                            return
                        }
                        val jsonObj = JSONObject(res)
                        val code = jsonObj.optInt("status")
                        val message = jsonObj.optString("desc")
                        // Here status 0, not 43, marks success.
                        if (code == 0) {
                            //重置成功
                            callBack.onSuccess()
                        } else {
                            callBack.onFail(code, message)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        callBack.onFail(-1, "${e.message}")
                    }
                }
            })
    }
}
