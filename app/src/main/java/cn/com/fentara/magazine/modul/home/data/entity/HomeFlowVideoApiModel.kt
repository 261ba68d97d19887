/*
 * Parses a video with optional cover images and stored video variants, then flattens it into one
 * HomeFlowVideo.
 */
package cn.com.fentara.magazine.modul.home.data.entity

data class HomeFlowVideoApiModel(
    val coverImages: List<CoverImage>?,
    val videoStoreInfos: List<VideoStoreInfo>?,
    val referId: String?,
    val title: String?
) {

    data class CoverImage(
        val desc: String?,
        val url: String?
    )

    data class VideoStoreInfo(
        val resolution: String,
        val url: String
    )

    /**
     * Only the first cover image and first stored video are kept, and referId becomes videoId. A
     * null or empty list, or a null url or field, gives an empty string.
     */
    fun toHomeFlowVideo(): HomeFlowVideo{
        return HomeFlowVideo(
            title ?: "",
            referId ?: "",
            coverImages?.firstOrNull()?.url ?: "",
            videoStoreInfos?.firstOrNull()?.url ?: ""
        )
    }
}
