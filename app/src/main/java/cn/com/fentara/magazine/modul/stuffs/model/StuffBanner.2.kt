package cn.com.fentara.magazine.modul.stuffs.model

fun List<StuffBannerApiModel>.toStuffBanners(): List<StuffBanner> = map { it.toStuffBanner() }

/**
 * The API's coverPicture becomes preview and its preview becomes backgroundImg. Missing text
 * fields become empty strings and missing colour becomes "FFFFFF".
 */
fun StuffBannerApiModel.toStuffBanner(): StuffBanner = StuffBanner(
    id = appRecommenConfigId,
    preview = coverPicture,
    backgroundImg = preview,
    backgroundColor = previewBoxColor ?: "FFFFFF",
    subTitle = subtitle ?: "",
    title = title ?: "",
    url = url ?: "",
    contentId = contentId,
    contentModule = contentModule ?: 1099,
)
