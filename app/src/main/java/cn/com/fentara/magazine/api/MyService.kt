/*
 * Syncs a nickname through a POST that carries only query parameters; a null nickName is omitted
 * from the URL.
 */
package cn.com.fentara.magazine.api

import cn.com.fentara.magazine.model.common.BaseResponse

import retrofit2.http.POST
import retrofit2.http.Query

interface MyService {

    @POST(value = "/intf/syncNickName.jsp?req_enc=UTF-8&resp_enc=UTF-8&act=save")
    suspend fun syncNickName(@Query("nickName") nickName: String?): BaseResponse<Any>
}
