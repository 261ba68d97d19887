package cn.com.fentara.magazine.modul.stuffs.model

import com.google.gson.annotations.SerializedName

/**
 * 推荐好物接口返回的数据模型
 */
data class StuffProductApiModel(
    @SerializedName("awardsList")
    val awardsList: List<StuffProductAward>?,
    @SerializedName("childTagId")
    val childTagId: Int?,
    @SerializedName("childTagName")
    val childTagName: String?,
    @SerializedName("fatherTagId")
    val fatherTagId: Int?,
    @SerializedName("fatherTagName")
    val fatherTagName: String?,
    @SerializedName("id")
    val id: Int?,
    @SerializedName("leftMargin")
    val leftMargin: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("photo")
    val photo: String?,
    @SerializedName("photosList")
    val photosList: List<String>?,
    @SerializedName("platform")
    val platform: Int?,
    @SerializedName("platformProductId")
    val platformProductId: String?,
    @SerializedName("price")
    val price: String?,
    @SerializedName("url")
    val productUrl: String?,
    @SerializedName("status")
    val status: Int?,
    @SerializedName("topMargin")
    val topMargin: Int?,
    @SerializedName("info")
    val info: String?,
    @SerializedName("userName")
    val userName: String?,
    @SerializedName("path")
    val path: String?,
    @SerializedName("miniProgramType")
    val miniProgramType: Int?
)

/**
 * 转换为视图模型
 */
fun StuffProductApiModel.toStuffProduct(): StuffProduct {
    /**
     * Throws NullPointerException when id is null, since id is the only field without a fallback.
     * Missing text and lists become empty, margins and miniProgramType become 0, and platform
     * becomes 4. isRemove is false only when status is exactly 0, so a null status counts as
     * removed. info, userName and path stay nullable.
     */
    return StuffProduct(
        id = this.id!!,
        name = this.name ?: "",
        price = this.price ?: "",
        productUrl = this.productUrl ?: "",
        leftMargin = this.leftMargin ?: 0,
        topMargin = this.topMargin ?: 0,
        photo = this.photo ?: "",
        platform = this.platform ?: 4,
        platformProductId = this.platformProductId ?: "",
        award = this.awardsList ?: emptyList(),
        photos = this.photosList ?: emptyList(),
        isRemove = this.status != 0,
        info = this.info,
        userName = this.userName,
        path = this.path,
        miniProgramType = this.miniProgramType ?: 0
    )
}

/**
 * 批量转换
 */
fun List<StuffProductApiModel>.toStuffProducts(): List<StuffProduct> {
    // A single item with a null id makes the whole conversion throw. An empty list returns an
    // empty list.
    return this.map { it.toStuffProduct() }
}
