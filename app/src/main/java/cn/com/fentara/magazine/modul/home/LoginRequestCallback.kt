/*
 * Retrofit callback that parses the string form of the response body as JSON and toasts its msg
 * field. Failed requests are only logged.
 */
package cn.com.fentara.magazine.modul.home

import cn.com.fentara.magazine.common.utils.LogUtils
import cn.com.fentara.magazine.common.utils.ToastUtil
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 处理发送验证码的回调
 */
class LoginRequestCallback() : Callback<Any?> {
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        try {
            // A null body becomes the text "null", which JSONObject rejects, so that case ends in
            // the catch below with no toast.
            val json = response.body().toString()
            JSONObject(json).let { obj ->
                val status = obj.optInt("status")
                val msg = obj.optString("msg")
                if (status == 1) {
                    ToastUtil.showShort(msg)
                } else {
                    ToastUtil.showShort(msg)
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Network or conversion failures only write a debug log; the user sees nothing.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        LogUtils.d("发送验证码失败=" + t.message)
    }


}
