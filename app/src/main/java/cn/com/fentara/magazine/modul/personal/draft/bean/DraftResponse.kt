/*
 * Gson-mapped page of drafts from the server, with paging counters and a status.
 */
package cn.com.fentara.magazine.modul.personal.draft.bean

import com.google.gson.annotations.SerializedName

/**
 * 获取草稿响应体
 */
data class DraftResponse(
    @SerializedName("data") val data: List<Draft>,
    @SerializedName("msg") val msg: String?,
    @SerializedName("pageNo") val pageNo: Int,
    @SerializedName("pageSize") val pageSize: Int?,
    @SerializedName("status") val status: Int,
    @SerializedName("total") val total: Int
) {

    /**
     * Status 0 and 200 both mean success; any other value is failure.
     */
    fun isSuccess() = status == 0 || status == 200
}
