/*
 * Defines form-encoded POSTs that toggle collect or agree on a source and add or remove a focus on
 * a user, as suspend calls returning BaseResponse. Defaulted siteId and appId are still sent,
 * because Kotlin fills them in before Retrofit builds the form.
 */
package cn.com.fentara.magazine.api

import cn.com.fentara.magazine.model.common.BaseResponse
import cn.com.fentara.magazine.model.common.FocusResponse

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface BipService {

    @FormUrlEncoded
    @POST("/api/collect/addOrDeleteCollect")
    suspend fun collectOrNoCollect(
        @Field("sourceId") sourceId: String,
        @Field("sourceType") sourceType: Int,
        @Field("action") action: String,
        @Field("siteId") siteId: Int = 2
    ): BaseResponse<Any>

    @FormUrlEncoded
    @POST("/api/agree/addOrDeleteAgree")
    suspend fun likeOrDislike(
        @Field("sourceId") sourceId: String,
        @Field("sourceType") sourceType: Int,
        @Field("action") action: String,
        @Field("siteId") siteId: Int = 2
    ): BaseResponse<Any>

    /**
     * Unlike the /api paths, this path has no leading slash, so Retrofit resolves it under the
     * base URL's path rather than the host root.
     */
    @FormUrlEncoded
    @POST("social/addFocus.jsp?act=add")
    suspend fun focusUser(
        @Field("friendId") focusUserId: Int,
        @Field("appId") appId: Int = 2
    ): BaseResponse<FocusResponse>

    @FormUrlEncoded
    @POST("social/deletFocus.jsp?act=delete")
    suspend fun unFocusUser(
        @Field("friendId") focusUserId: Int,
        @Field("appId") appId: Int = 2
    ): BaseResponse<FocusResponse>

}
