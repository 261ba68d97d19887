package cn.com.fentara.magazine.model.common

import com.google.gson.annotations.SerializedName

/**
 * 分页请求返回结果
 */
class NewPagingResponse<T>(

    @SerializedName("current") val current: Int,

    @SerializedName("pages") val pages: Int,

    @SerializedName("records") val records: List<T>,

    @SerializedName("size") val size: Int,

    @SerializedName("total") val total: Int
)
