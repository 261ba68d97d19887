/*
 * Declares the Retrofit endpoints for login, one-key registration, SMS verification codes, mobile
 * validation and binding, and password reset. The suspend methods return the decoded body
 * directly. The methods returning Call leave it to the caller to enqueue or execute the request.
 * Every parameter map goes into the URL query string through @QueryMap even though each request is
 * a POST, and the header variants add caller-supplied headers through @HeaderMap.
 */
package cn.com.fentara.magazine.api

import cn.com.fentara.magazine.model.common.BaseResponse
import cn.com.fentara.magazine.modul.loagin.mobile.AccountModel
import cn.com.fentara.magazine.modul.loagin.mobile.MobileLoginBean

import java.util.HashMap

import retrofit2.Call
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Paths starting with a slash resolve against the host root, while the others resolve relative to
 * the base URL's path. sendSms, sendSmsHeader and checkSmsHeader share one URL and differ only in
 * headers and return type.
 */
interface PassportService {

    //登陆
    @POST("passport/mobile_login.jsp")
    suspend fun login(
            @QueryMap map: HashMap<String, String>
    ): MobileLoginBean

    /**
     * 密码登录
     */
    @POST("/passport3/rest/login_new.jsp")
    suspend fun loginByPwd(
            @QueryMap map: HashMap<String, String>
    ): AccountModel

    /**
     * 密码登录（附带请求头）
     */
    @POST("/passport3/rest/login_new.jsp")
    suspend fun loginByPwdHeader(
            @HeaderMap mapHeader: HashMap<String, String>,
            @QueryMap map: HashMap<String, String>
    ): AccountModel

    /**
     * 免密登录
     */
    @POST("/passport3/api/registerOneKey4App.jsp")
    fun oneKeyLogin(
            @QueryMap map: HashMap<String, String>
    ): Call<AccountModel>


    /**
     * 发送短信验证码
     */
    @POST("api/sendVerificationCode.jsp?req_enc=utf-8&resp_enc=utf-8")
    suspend fun sendSms(
            @QueryMap map: HashMap<String, Any>
    ): BaseResponse<String>

    /**
     * 发送短信验证码--图片验证码
     */
    @POST("api/sendVerificationCode.jsp?req_enc=utf-8&resp_enc=utf-8")
    suspend fun sendSmsHeader(
            @HeaderMap mapHeader: HashMap<String, String>,
            @QueryMap map: HashMap<String, Any>
    ): BaseResponse<String>

    /**
     * 核实手机号
     */
    @POST("api/sendVerificationCode.jsp?req_enc=utf-8&resp_enc=utf-8")
    fun checkSmsHeader(
            @HeaderMap mapHeader: HashMap<String, String>,
            @QueryMap map: HashMap<String, Any>
    ): Call<Any>

    /**
     * 重置密码
     */
    @POST("/passport3/api/reset_password.jsp?req_enc=utf-8&resp_enc=utf-8")
    fun resetPassword(
            @QueryMap map: HashMap<String, Any>
    ): Call<Any>

    /**
     * 核实手机号
     */
    @POST("/passport3/api/validate_mobile.jsp?req_enc=utf-8&resp_enc=utf-8")
    fun validateMobile(
            @QueryMap map: HashMap<String, Any>
    ): Call<Any>

    /**
     * 绑定手机号
     */
    @POST("/passport3/api/mobile_bind.jsp?req_enc=utf-8&resp_enc=utf-8")
    fun mobileBind(
            @QueryMap map: HashMap<String, Any>
    ): Call<Any>
}
