package cn.com.fentara.magazine.model.common

import com.google.gson.annotations.SerializedName

/**
 * model-分页返回结果
 */
data class PagingResponse<T>(
    @field:SerializedName("pageCount") val pageCount: Int = 0,
    @field:SerializedName("pageNo") val pageNo: Int = 1,
    @field:SerializedName("pageSize") val pageSize: Int = 20,
    @field:SerializedName("records") val records: List<T> = emptyList(),
    @field:SerializedName("total") val total: Int = 0
)
