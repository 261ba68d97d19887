/*
 * Holds a source's collect and agree states with their counts, each read by Gson from the JSON key
 * named in its annotation.
 */
package cn.com.fentara.magazine.model.common

import com.google.gson.annotations.SerializedName

data class BipData(
    @SerializedName("sourceId")
    val sourceId: String,
    @SerializedName("isCollect")
    val isCollect: Boolean? = false,
    //是否赞过
    @SerializedName("isAgree")
    val isAgree: Boolean? = false,
    //收藏数
    @SerializedName("collectCount")
    val collectCount: Int? = 0,
    //点赞数
    @SerializedName("agreeCount")
    val agreeCount: Int? = 0
)
