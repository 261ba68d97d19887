/*
 * Gson-mapped page of special-list entries, with the page number, page size, total entry count and
 * total page count sent alongside them.
 */
package cn.com.fentara.magazine.model.home

import com.google.gson.annotations.SerializedName

data class HomeSpecialResponse(

    @SerializedName("content")
    val content: List<HomeSpecialListItem>,
    @SerializedName("pageNum")
    val pageNum: Int,
    @SerializedName("pageSize")
    val pageSize: Int,
    @SerializedName("total")
    val total: Int,
    @SerializedName("totalPage")
    val totalPage: Int
)
