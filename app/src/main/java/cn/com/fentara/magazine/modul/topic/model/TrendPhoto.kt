/*
 * Serializable record of one trend photo; width, height and thumbnail URL may be absent.
 */
package cn.com.fentara.magazine.modul.topic.model

import kotlinx.serialization.Serializable

@Serializable
data class TrendPhoto(
    val height: Int?,
    val photo: String,
    val photoId: Int,
    val trendId: Int,
    val width: Int?,
    val photoThumUrl:String?,
) {

    /**
     * Uses photoThumUrl unless it is null, then falls back to photo.
     */
    val photoUrl: String
        get() = photoThumUrl ?: photo
}
