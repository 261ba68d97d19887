/*
 * Holds one banner entry as Gson reads it from a JSON response. Each property is bound to the key
 * named in its SerializedName annotation, so renaming a Kotlin property leaves the mapping intact.
 */
package cn.com.fentara.magazine.modul.stuffs.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable because Gson leaves absent keys null, so callers must check each
 * value before use.
 */
data class StuffBannerApiModel(
    @SerializedName("appRecommenConfigId")
    val appRecommenConfigId: String?,
    @SerializedName("contentType")
    val contentType: Int?,
    @SerializedName("coverPicture")
    val coverPicture: String?,
    @SerializedName("preview")
    val preview: String?,
    @SerializedName("previewBoxColor")
    val previewBoxColor: String?,
    @SerializedName("serialNumber")
    val serialNumber: Int?,
    @SerializedName("startTime")
    val startTime: String?,
    @SerializedName("subtitle")
    val subtitle: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("type")
    val type: Int?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("contentModule")
    val contentModule: Int?,
    @SerializedName("contentId")
    val contentId: String?,
)
