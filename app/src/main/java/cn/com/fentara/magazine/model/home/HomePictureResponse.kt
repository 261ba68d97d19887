/*
 * Gson-mapped home recommendation payload: one page of HomePicture items, a list of Select entries
 * pairing an id with a name (empty by default), and a title.
 */
package cn.com.fentara.magazine.model.home

import cn.com.fentara.magazine.model.common.PagingResponse

import com.google.gson.annotations.SerializedName

/**
 * 首页推荐
 *
 */
data class HomePictureResponse(
    @SerializedName("content")
    val content: PagingResponse<HomePicture>,
    @SerializedName("selectList")
    val selectList: List<Select> = emptyList(),
    @SerializedName("title")
    val title: String
) {
    inner class Select(
        @SerializedName("id")
        val id: String,
        @SerializedName("name")
        val name: String
    )
}
