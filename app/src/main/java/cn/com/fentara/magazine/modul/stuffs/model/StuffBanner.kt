/*
 * Turns server banner records into StuffBanner values, one per input item, in the same order.
 */
package cn.com.fentara.magazine.modul.stuffs.model

/**
 * Only previewBoxColor, subtitle, title, url and contentModule are non-null, because toStuffBanner
 * gives each of them a fallback; contentModule falls back to 1099, and bannerId is copied from
 * appRecommenConfigId.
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

fun List<StuffBannerApiModel>.toStuffBanners(): List<StuffBanner> = map { it.toStuffBanner() }

/**
 * Fields map by name. Missing text fields become empty strings and missing colour becomes "FFFFFF".
 */
fun StuffBannerApiModel.toStuffBanner(): StuffBanner = StuffBanner(
    bannerId = appRecommenConfigId,
    coverPicture = coverPicture,
    preview = preview,
    previewBoxColor = previewBoxColor ?: "FFFFFF",
    subtitle = subtitle ?: "",
    title = title ?: "",
    url = url ?: "",
    contentId = contentId,
    contentModule = contentModule ?: 1099,
)
