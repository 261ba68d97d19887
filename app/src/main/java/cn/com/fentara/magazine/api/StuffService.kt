package cn.com.fentara.magazine.api

import cn.com.fentara.magazine.model.common.BaseResponse
import cn.com.fentara.magazine.model.common.NewPagingResponse
import cn.com.fentara.magazine.modul.stuffs.model.StuffApiModel
import cn.com.fentara.magazine.modul.stuffs.model.StuffProductApiModel
import cn.com.fentara.magazine.modul.stuffs.model.StuffType

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 素材相关网络请求接口
 */
interface StuffService {

    /**
     * 获取素材类型
     */
    @GET("api/goods/getTypes")
    suspend fun getStuffTypes():BaseResponse<List<StuffType>>

    /**
     * 获取素材列表
     */
    @GET("/api/goods/getStuffList")
    suspend fun getStuffList(
            @Query("typeId") typeId: Int?,
            @Query("picId") picId: String?,
            @Query("pageNo") pageNo:Int,
            @Query("pageSize") pageSize:Int
    ): BaseResponse<NewPagingResponse<StuffApiModel>>

    /**
     * 获取素材详情
     */
    @GET("/api/goods/getPicDetailById")
    suspend fun getPicDetailById(@Query("picId") picId: Int): BaseResponse<StuffApiModel>

    /**
     * 添加点击次数
     */
    @POST("/api/goods/addHits")
    suspend fun addHits(@Query("picId") picId: Int): BaseResponse<Int>


    /**
     * 点赞/取消点赞
     */
    @POST("/api/goods/addOrDeleteLike")
    suspend fun likeOrDisLike(@Query("picIds") picId: Int, @Query("action")action: String):BaseResponse<Int>


    /**
     * 收藏/取消收藏
     */
    @POST("/api/goods/addOrDeleteCollect")
    suspend fun addOrDeleteCollect(@Query("picIds") picId: Int, @Query("action")action: String):BaseResponse<Int>


    /**
     * 收藏列表
     */
    @GET("/api/goods/getMyCollectionList")
    suspend fun getCollectStuffList(@Query("pageNo") pageNo:Int,@Query("pageSize") pageSize:Int): BaseResponse<NewPagingResponse<StuffApiModel>>


    /**
     * 获取素材关联商品信息
     */
    @GET("/api/product/getDetailById")
    suspend fun getDetailById(
        @Query("picId") picId: String?,
        @Query("productId") pId: String?
    ): BaseResponse<StuffProductApiModel>
}
