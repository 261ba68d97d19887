package cn.com.fentara.magazine.modul.personal.draft.bean

import com.google.gson.annotations.SerializedName

/**
 * 删除草稿响应体
 */
data class DeleteDraftResponse(
    @SerializedName("message")
    val message: String?,
    @SerializedName("statusCode")
    val statusCode: Int?
)
