/*
 * Declares a Retrofit GET that sends collected user info as query parameters and returns a Call
 * the caller must execute or enqueue.
 */
package cn.com.fentara.magazine.api

import kotlin.Unit

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface AcuService {
    // 用户信息收集
    @GET("/api/userinfo/collect")
    fun uploadCollectInfo(
        @Query("appCode") appCode: String,
        @Query("deviceId") deviceId: String,
        @Query("accountId") accountId: String,
        @Query("appVer") appVersion: String,
        @Query("platform") platform: String,
        @Query("infoContent") infoContent: String
    ): Call<Unit>
}
