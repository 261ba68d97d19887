/*
 * Declares the Retrofit endpoints for protocol status, case and draft deletion, IM status,
 * designer profile settings, city lists and account info. Methods that return Call do nothing
 * until the caller executes or enqueues them. Suspend methods run inside a coroutine and return
 * the decoded body directly, and Retrofit throws if the status is not 2xx. Paths starting with a
 * slash resolve from the host root of the base URL. updateImg and deleteImg have no leading slash,
 * so they resolve relative to the base URL's path. deleteCase and deleteDraft hit the same path:
 * one takes a free-form map and returns a Call, the other takes a typed id and suspends.
 */
package cn.com.fentara.magazine.api

import cn.com.fentara.magazine.model.common.BaseResponse
import cn.com.fentara.magazine.modul.city.model.HotCity
import cn.com.fentara.magazine.modul.city.model.LetterCity
import cn.com.fentara.magazine.modul.personal.allowask.AllowAskModel
import cn.com.fentara.magazine.modul.personal.bean.EditIntoBean
import cn.com.fentara.magazine.modul.personal.bean.ManagementCaseBean
import cn.com.fentara.magazine.modul.personal.draft.bean.DeleteDraftResponse

import java.util.ArrayList
import java.util.HashMap

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface DzService {

    /**
     * 通过逻辑判断协议的选中，协议页面显示与否
     **/
    @GET("/interface/case/getProtocolStatus.do")
    fun getProtocolStatus(
        @QueryMap map: HashMap<String, Any>
    ): Call<Any>

    /**
     * 点击接受协议，对协议进行存储
     **/
    @POST("/interface/case/selectProtocol.do")
    fun selectProtocol(
        @QueryMap map: HashMap<String, Any>
    ): Call<Any>


    /**
     * 删除草稿
     **/
    @POST("/case/deleteCase.do")
    fun deleteCase(
        @QueryMap map: HashMap<String, Any>
    ): Call<Any>

    /**
     * closeIm goes into the query string as true or false. The POST carries no body.
     */
    @POST("/interface/designer/changeImStatus.do")
    suspend fun changeImStatus(@Query("closeIm") closeIm: Boolean): BaseResponse<Any>

    /**
     * 免审案例相关
     */
    @GET("/app/caseListByStatus")
    suspend fun caseListByStatus(@QueryMap map: HashMap<String, Any>): BaseResponse<ManagementCaseBean>

    /**
     * updateDesignerName
     */
    @POST("/designer/my/name/update.do")
    suspend fun updateDesignerName(@Query("name") name: String?): BaseResponse<Any>

    /**
     * updatePicture
     */
    @POST("/designer/my/picture/upload.do")
    suspend fun updatePicture(@Query("url") url: String, @Query("type") type: Int): BaseResponse<Any>

    /**
     * Sends a GET with no parameters and decodes the body into AllowAskModel. Like the other
     * suspend methods, it must be called from a coroutine.
     */
    @GET("/interface/designer/getImStatus.do")
    suspend fun getImStatus(): BaseResponse<AllowAskModel>


    /**
     * 获取专属设计师界面配置信息
     */
    @GET("/designer/my/listProperties")
    suspend fun listProperties(@QueryMap map: HashMap<String, Any>): BaseResponse<ArrayList<EditIntoBean>>

    /**
     * 设置专属设计师专业能力
     */
    @POST("/designer/my/saveProperty.do")
    suspend fun saveProperty(@Body map: HashMap<String, Any>): BaseResponse<Any>

    /**
     * 查询城市列表
     */
    @GET("/ks/city/item")
    suspend fun fetchCityFilterItems(@Query("type") type: Int): BaseResponse<List<LetterCity>>

    /**
     * 查找热门城市
     */
    @GET("/ks/city/hot")
    suspend fun fetchHotCities(): BaseResponse<List<HotCity>>

    /**
     * 上传accountId信息
     */
    @GET("/interface/account/saveTime.do")
    fun updateLoginTime(
        @Query("accountId") accountId: String
    ): Call<Boolean>

    /**
     * 基于accountId获取头像等信息
     */
    @GET("/intf/getAccountInfo.jsp")
    suspend fun getUserInfo(@Query("uid") userId: String): BaseResponse<String>

    /**
     * This uses the same endpoint as getUserInfo, but every query key comes from the map as given.
     * The caller must execute the returned Call itself.
     */
    @GET("/intf/getAccountInfo.jsp")
    fun getUserInfoOneKey(@QueryMap map: HashMap<String, String>): Call<BaseResponse<String>>

    /**
     * 修改用户头像
     */
    @POST("interface/account/updateImg.do")
    suspend fun updateImg(): BaseResponse<Any>

    /**
     * 删除用户头像
     */
    @POST("interface/account/deleteImg.do")
    suspend fun deleteUserAvatar(): BaseResponse<Any>

    /**
     * 删除草稿
     */
    @POST("/case/deleteCase.do")
    suspend fun deleteDraft(@Query("id") draftId: Int): DeleteDraftResponse
}
