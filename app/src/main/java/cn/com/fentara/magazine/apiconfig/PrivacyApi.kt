/*
 * Submits an email address to the designer service's privacy endpoint and reports the outcome
 * through SendEmailCallBack. The response body is re-serialized with Gson and parsed as JSON, so
 * only its code and msg fields matter: code 200 calls onSuccess(msg) and any other code calls
 * onFailure(code, msg).
 */
package cn.com.fentara.magazine.apiconfig

import cn.com.fentara.magazine.api.NewDesignerService
import cn.com.fentara.magazine.common.callback.SendEmailCallBack
import cn.com.fentara.magazine.common.config.HttpConfig
import cn.com.fentara.magazine.network.RetrofitManager

import com.google.gson.Gson

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PrivacyApi {
    companion object {

        /**
         * 提交邮箱地址
         */
        fun privacySend(email: String, callBack: SendEmailCallBack) {
            val map1 = HashMap<String, Any>()
            map1["mail"] = email

            RetrofitManager.getApiService(HttpConfig.URL_NEW_DESIGNER, NewDesignerService::class.java)
                .privacySend(map1)
                .enqueue(object : Callback<Any> {

                    override fun onResponse(call: Call<Any>, response: Response<Any>) {
                        val res = Gson().toJson(response.body())
                        // A missing body serializes to the text "null", so it is reported as a
                        // busy server with the HTTP status code.
                        if (res.isNullOrEmpty() || "null" == res) {
                            callBack.onFailure(response.code(), "服务器繁忙，请稍后再试")
                        } else {
                            val json = JSONObject(res)
                            // optInt yields 0 when code is absent, so such a body goes to
                            // onFailure with code 0.
                            val code = json.optInt("code")
                            val msg = json.optString("msg")
                            if (200 == code) {
                                callBack.onSuccess(msg)
                            } else {
                                callBack.onFailure(code, msg)
                            }
                        }
                    }

                    override fun onFailure(call: Call<Any>, t: Throwable) {
                        // Network and conversion errors are reported with code -1.
                        callBack.onFailure(-1, t.message.toString())
                    }
                })

        }
    }
}
