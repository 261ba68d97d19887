/*
 * Holds per-category counts decoded by Gson, each defaulting to zero; the JSON key goodsNum is
 * read into stuffNum.
 */
package cn.com.fentara.magazine.model.personal

import com.google.gson.annotations.SerializedName

data class CollectionNum(
    @SerializedName("caseNum")
    val caseNum: Int = 0,
    @SerializedName("picNum")
    val picNum: Int = 0,
    @SerializedName("videoNum")
    val videoNum: Int = 0,
    @SerializedName("topicNum")
    val topicNum: Int = 0,
    @SerializedName("goodsNum")
    val stuffNum: Int = 0
)
