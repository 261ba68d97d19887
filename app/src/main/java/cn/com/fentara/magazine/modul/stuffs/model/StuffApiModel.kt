/*
 * Holds one stuff record as Gson parses it from the server, with each field bound to its
 * @SerializedName key. Every field is nullable, so a missing key leaves null rather than failing
 * the parse; toStuff and toStuffPreview then fill in the defaults.
 */
package cn.com.fentara.magazine.modul.stuffs.model

import cn.com.fentara.magazine.modul.app.AppRecommendConfig
import com.google.gson.annotations.SerializedName

/**
 * The flags isAgree, isCollect and isFocus arrive as integers. The JSON key accountId lands in
 * authorId and nickName in avatarName. title and stuffTitle are separate keys, and each is read by
 * a different conversion.
 */
data class StuffApiModel(
    @SerializedName("id") val id: Int?,
    @SerializedName("products") val product: List<StuffProductApiModel>?,
    @SerializedName("pic") val pic: String?,
    @SerializedName("picId") val picId: Int?,
    @SerializedName("width") val width: Int?,
    @SerializedName("height") val height: Int?,
    @SerializedName("isAgree") val isAgree: Int?, //0未点赞，1点赞
    @SerializedName("agreeCount") val agreeCount: Int?,
    @SerializedName("isCollect") val isCollect: Int?,//0-未收藏 ,1-收藏
    @SerializedName("collectionCount") val collectionCount: Int?,
    @SerializedName("collectionTime") val collectionTime: Long?,
    @SerializedName("caseId") val caseId: Int?,
    @SerializedName("title") val title: String?,
    @SerializedName("accountId") val authorId: Int?,
    @SerializedName("avatarUrl") val avatarUrl: String?,
    @SerializedName("nickName") val avatarName: String?,
    @SerializedName("isFocus") val isFocus: Int?,
    @SerializedName("stuffTitle") val stuffTitle: String?,
    @SerializedName("text") val text: String?,
    @SerializedName("recommendStuffVO") val recommendStuffVO: AppRecommendConfig?,
)
