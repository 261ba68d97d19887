package cn.com.fentara.magazine.modul.stuffs.model

/**
 * Only bannerId, coverPicture, preview and contentId may be null.
 */
data class StuffBanner(
    val bannerId: String?,
    val coverPicture: String?,
    val preview: String?,
    val previewBoxColor: String,
    val subtitle: String,
    val title: String,
    val url: String,
    val contentId: String?,
    val contentModule: Int
)
