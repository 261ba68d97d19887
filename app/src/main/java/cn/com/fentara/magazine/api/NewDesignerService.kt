/*
 * Collects the Retrofit endpoints for home feeds, designer listings, ads, system notices,
 * articles, collections, privacy sync, team data and topic trends. Most are suspend functions
 * whose body decodes into BaseResponse, often wrapping PagingResponse. Four return a Call that the
 * caller must execute or enqueue. Optional filters are nullable query parameters that Retrofit
 * drops when null. Many calls take a HashMap whose entries become query, form or body fields
 * exactly as keyed, so the caller supplies the key names.
 */
package cn.com.fentara.magazine.api

import cn.com.fentara.magazine.model.common.BaseResponse
import cn.com.fentara.magazine.model.common.BipData
import cn.com.fentara.magazine.model.common.NewPagingResponse
import cn.com.fentara.magazine.model.common.PagingResponse
import cn.com.fentara.magazine.model.common.PrivacyUpdateTime
import cn.com.fentara.magazine.model.home.HomePictureResponse
import cn.com.fentara.magazine.model.home.HomeSpecialResponse
import cn.com.fentara.magazine.model.home.HomeTab
import cn.com.fentara.magazine.model.personal.CollectionNum
import cn.com.fentara.magazine.modul.ad.bean.Advertisement
import cn.com.fentara.magazine.modul.app.AppRecommendConfig
import cn.com.fentara.magazine.modul.app.GlobalConfig
import cn.com.fentara.magazine.modul.designer.data.entity.DesignerModel
import cn.com.fentara.magazine.modul.designer.data.entity.DesignerTopBean
import cn.com.fentara.magazine.modul.home.HomeModel
import cn.com.fentara.magazine.modul.personal.bean.ArticleDetailBean
import cn.com.fentara.magazine.modul.personal.bean.DesignerArticleListBean
import cn.com.fentara.magazine.modul.personal.bean.DesignerInfoBean
import cn.com.fentara.magazine.modul.personal.bean.ManagementShareBean
import cn.com.fentara.magazine.modul.personal.bean.ManagementTeamMemberBean
import cn.com.fentara.magazine.modul.personal.ordercondition.AppointmentConfig
import cn.com.fentara.magazine.modul.personal.setting.msg.bean.NewMyMsgListBean
import cn.com.fentara.magazine.modul.stuffs.model.StuffBannerApiModel
import cn.com.fentara.magazine.modul.topic.model.TopicAndType
import cn.com.fentara.magazine.modul.topic.model.TrendListApiModel
import cn.com.fentara.magazine.modul.topic.usecase.PostTopicRequest
import cn.com.fentara.magazine.modul.topic.usecase.PostTrendResponse

import com.pc.im.sdk.bean.UserInfoList

import java.util.HashMap

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Paths with a leading slash resolve from the host root; paths without one, such as api/topic/...,
 * resolve under the base URL's path.
 */
interface NewDesignerService {

    /**
     * pageNo, pageSize and uuid are all required; the result wraps HomeModel items in
     * PagingResponse.
     */
    @GET("/wf/home/index")
    suspend fun getData(
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int,
        @Query("uuid")uuid:String
    ): BaseResponse<PagingResponse<HomeModel>>

    /**
     * Only pageNo is required; each label or city left null is omitted, so callers pass just the
     * filters they want.
     */
    @GET("/wf/list/designer")
    suspend fun getDesignerList(
        @Query("pageNo") pageNo: Int,
        @Query("styleLabel") styleLabel: String? = null,
        @Query("experienceLabel") experienceLabel: String? = null,
        @Query("typeLabel") typeLabel: Int? = null,
        @Query("priceLabel") priceLabelId: Int? = null,
        @Query("city") city: String? = null
    ): BaseResponse<DesignerModel>

    @GET("/api/ks/designer/item")
    suspend fun ksDesigner(): BaseResponse<DesignerTopBean>

    /**
     * isTab defaults to 1 and is still sent when the caller omits it.
     */
    @GET("/api/special/content/list")
    suspend fun getSpecialList(@Query("isTab") isTab: Int = 1): BaseResponse<HomeSpecialResponse>

    /**
     * pageSize is sent as 20 unless given; tagIds is omitted when null.
     */
    @GET("api/app/content/photo/detailShuffle")
    suspend fun getHomePictures(
        @Query("channel") channel: Int,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int = 20,
        @Query("tagIds") tagIds: Int? = null,
    ): BaseResponse<HomePictureResponse>

    /**
     * sourceIds is a single string parameter, so any list of ids has to be joined by the caller
     * before the call.
     */
    @GET("/api/bip/getAllBipData")
    suspend fun getAllBipData(
        @Query("sourceIds") sourceIds: String,
        @Query("sourceType") sourceType: Int
    ): BaseResponse<List<BipData>>

    /**
     * Returns a raw Call<Any>; nothing is sent until the caller executes or enqueues it, and the
     * map's entries become the query string.
     */
    @GET("/api/im/getToken")
    fun getIMToken(@QueryMap map: HashMap<String, String>): Call<Any>

    /**
     * Like getIMToken, this returns a Call rather than suspending; the result type is
     * BaseResponse<UserInfoList>.
     */
    @GET("/api/im/getUserInfoList")
    fun getUserInfoByIds(@QueryMap map: HashMap<String, String>): Call<BaseResponse<UserInfoList>>


    @GET("/api/tab/getTab")
    suspend fun getHomeTabs(): BaseResponse<List<HomeTab>>

    /**
     * 启动应用展示
     */
    @GET("/api/app/cover/globalConfig")
    suspend fun getGlobalConfig(): BaseResponse<GlobalConfig>

    /**
     * 获取二手家精选页面的推荐
     */
    @GET("/api/appRecommendConfig/stuffList?type=1004")
    suspend fun getStuffBanner(): BaseResponse<PagingResponse<StuffBannerApiModel>>

    /**
     * 我的账户
     */
    @GET("/api/user/collectionNum")
    suspend fun getCollectionNum(): BaseResponse<CollectionNum>


    /**
     * 预约配置
     */
    @GET("/api/designerAppointmentConfig/app/myAppointmentConfig")
    suspend fun myAppointmentConfig(): BaseResponse<AppointmentConfig>

    /**
     * Every field is non-null, so all four are always sent in the form body.
     */
    @FormUrlEncoded
    @POST("/api/designerAppointmentConfig/app/addOrUpdate")
    suspend fun addOrUpdate(
        @Field("isEntireCountry") isEntireCountry: Int,
        @Field("isFreeMeasuringHouses") isFreeMeasuringHouses: Int,
        @Field("scheduleDate") scheduleDate: String,
        @Field("housingArea") housingArea: String
    ): BaseResponse<Any>

    /**
     * get, getList and disable share the location and uuid query pair; uuid carries the deviceId
     * argument.
     */
    @GET("/api/advertisement/get")
    suspend fun getAdvertisement(
        @Query("location") location: Int,
        @Query("uuid") deviceId: String
    ): BaseResponse<Advertisement>

    @GET("/api/advertisement/getList")
    suspend fun advertisementList(
        @Query("location") location: Int,
        @Query("uuid") deviceId: String
    ): BaseResponse<Advertisement.AdvertisementListResponse>

    @GET("/api/advertisement/disable")
    suspend fun advertisementDisable(
        @Query("location") location: Int,
        @Query("uuid") deviceId: String
    ): BaseResponse<Any>

    /**
     * Each map entry is sent as a query parameter, with the value's toString as its text.
     */
    @GET("/api/bip/sysnoticeList")
    suspend fun bipSysnoticeList(@QueryMap map: HashMap<String, Any>): BaseResponse<NewMyMsgListBean>

    /**
     * The count comes back as a String inside BaseResponse, so callers parse it if they need a
     * number.
     */
    @GET("/api/bip/sysnoticeNum")
    suspend fun bipSysNoticeNum(@Query("status") status: Int): BaseResponse<String>

    /**
     * A POST with no parameters or body; the result is a Boolean inside BaseResponse.
     */
    @POST("/api/bip/readAllSysnotice")
    suspend fun readAllSysnotice(): BaseResponse<Boolean>

    @GET("/api/article/list")
    suspend fun articleList(@QueryMap map: HashMap<String, Any>): BaseResponse<ManagementShareBean>

    @GET("/api/article/detail")
    suspend fun articleDetail(@QueryMap map: HashMap<String, Any>): BaseResponse<ArticleDetailBean>

    /**
     * contentType and serialNumbers are omitted when null; type is always sent.
     */
    @GET("/api/appRecommendConfig/list")
    suspend fun appRecommendConfigList(
        @Query("type") type: Int,
        @Query("contentType") contentType: Int?,
        @Query("serialNumbers") serialNumbers: Int?
    ): BaseResponse<PagingResponse<AppRecommendConfig>>

    /**
     * type=3 is fixed in the path, unlike caseOrVideoCollectListByAccountId below, which takes
     * type as an argument; the two decode different item types.
     */
    @GET("api/bip/collectListByAccountId?type=3")
    suspend fun trendCollectList(
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int,
    ): BaseResponse<PagingResponse<TrendListApiModel>>

    /**
     * pageSize defaults to 20; items decode as HomeModel, the same type the home feed uses.
     */
    @GET("/api/bip/collectListByAccountId")
    suspend fun caseOrVideoCollectListByAccountId(
        @Query("type") type: Int,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int = 20
    ): BaseResponse<PagingResponse<HomeModel>>

    /**
     * The configured converter serializes the map as the request body; it is not form-encoded.
     */
    @POST("/api/article/save")
    suspend fun saveArticle(@Body map: HashMap<String, Any>): BaseResponse<Any>


    /**
     * Form fields come from the map; because this is a Call, it posts only when executed or
     * enqueued.
     */
    @FormUrlEncoded
    @POST("/api/privacy/send")
    fun privacySend(@FieldMap map: HashMap<String, Any>): Call<Any>

    @GET("/api/privacy/getUpdateTime")
    suspend fun getUpdateTime(): BaseResponse<PrivacyUpdateTime>

    @FormUrlEncoded
    @POST("/api/privacy/deleteAppRelationMsg")
    fun deleteAppRelationMsg(@FieldMap map: HashMap<String, Any>): Call<Any>


    /**
     * A suspend form post; unlike privacySend, it runs when awaited and throws on a non-2xx
     * status.
     */
    @FormUrlEncoded
    @POST("/api/team/save")
    suspend fun teamSave(@FieldMap map: HashMap<String, Any>): BaseResponse<Any>

    /**
     * These four designer lookups pass the whole map as query parameters, so only the server
     * checks the key names.
     */
    @GET("/wf/designer/info")
    suspend fun designerInfo(@QueryMap map: HashMap<String, Any>): BaseResponse<DesignerInfoBean>

    @GET("/wf/designer/member")
    suspend fun designerMember(@QueryMap map: HashMap<String, Any>): BaseResponse<ManagementTeamMemberBean>

    @GET("/wf/designer/shareArticle")
    suspend fun shareArticle(@QueryMap map: HashMap<String, Any>): BaseResponse<ManagementShareBean>

    @GET("/api/article/designerArticleList")
    suspend fun designerArticleList(@QueryMap map: HashMap<String, Any>): BaseResponse<DesignerArticleListBean>


    /**
     * topicTrendId goes out as topicTrendIds; action picks add or delete, and the result is an Int
     * inside BaseResponse.
     */
    @GET("api/topic/addOrDeleteAgree")
    suspend fun likeOrDisLikeTopicTrend(
        @Query("topicTrendIds") topicTrendId: Int,
        @Query("action") action: String,
    ): BaseResponse<Int>

    /**
     * Same shape as the like call above, sent to the collect path.
     */
    @GET("api/topic/addOrDeleteCollect")
    suspend fun collectOrDisCollectTopicTrend(
        @Query("topicTrendIds") topicTrendId: Int,
        @Query("action") action: String,
    ): BaseResponse<Int>

    // 获取自己发动态主题分类

    @GET("api/topicType/get/topicAndType")
    suspend fun getTopicAndTypeByName(@Query("topicName") topicName: String): BaseResponse<TopicAndType>

    //发表动态

    @POST("api/topic/trendRelease")

    suspend fun postTopic(@Body postTopicRequest: PostTopicRequest): BaseResponse<PostTrendResponse>

    /**
     * Wraps NewPagingResponse rather than the PagingResponse used by the other list calls, so the
     * trend page decodes with that type.
     */
    @GET("api/topic/getMyTrendList")
    suspend fun fetchMyTrendList(
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ):BaseResponse<NewPagingResponse<TrendListApiModel>>

    /**
     * Form fields come from the map; as a suspend call, it throws on a non-2xx status.
     */
    @FormUrlEncoded
    @POST("/api/article/addOrDeleteCms")
    suspend fun addOrDeleteCms(@FieldMap map: HashMap<String, Any>): BaseResponse<Any>

    /**
     * Sends only the id form field; the path has no leading slash.
     */
    @FormUrlEncoded
    @POST("api/topic/deleteTrendById")
    suspend fun deleteTrend(@Field("id") id:Int):BaseResponse<Any>

}
