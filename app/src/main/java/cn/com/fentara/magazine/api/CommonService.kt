/*
 * Calls any URL given at runtime; the suspend GET returns the raw Response, so a non-2xx status
 * does not throw.
 */
package cn.com.fentara.magazine.api

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface CommonService {
    @GET
    suspend fun getCommonSuspend(@Url url: String): Response<ResponseBody>

    @POST
    fun postCommon(@Url url: String): Call<Any>
}
