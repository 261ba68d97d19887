/*
 * Defines a serializable case preview record and two extension functions that convert home-feed
 * items and designer content items into it. Each converter adds "https:" to a video cover URL that
 * has no http or https scheme and preloads the images before building the record. Missing createAt
 * becomes "—" and a missing spaceType becomes 1.
 */
package cn.com.fentara.magazine.modul.home.data

import cn.com.fentara.magazine.modul.home.CaseVideo
import kotlinx.serialization.Serializable
import cn.com.fentara.magazine.common.web.ui.ImageCacheManager
import cn.com.fentara.magazine.modul.designer.data.entity.DesignerModel
import cn.com.fentara.magazine.modul.home.HomeModel

/**
 * Both converters pass arguments by position, so reordering these fields silently shifts values.
 */
@Serializable
data class CasePreloadModel( //案例
    val area: String?,
    val browseCount: String?,
    val budget: String?,
    val cityStr: String?,
    val createAt: String?,
    val featured: Int?,
    val houseTypeStr: String?,
    val img: String?,
    val name: String?,
    val pic: String?,
    val styleLabel: List<StyleLabel?>?,
    val title: String?,
    val vrUrl: String?,
    val spaceType: Int?,
    val caseVideo: CaseVideo?,
    val spaceTypeName: String?
){
    @Serializable
    data class StyleLabel(
        val name: String?
    )
}

/**
 * 从 HomeModel 转换成 CasePreloadModel
 */
fun HomeModel.toCasePreloadModel(): CasePreloadModel {
    // 视频封面缺少协议头时补上 https:
    val pic = caseVideo?.pic?.let { if (!it.startsWith("http:") && !it.startsWith("https:")) "https:$it" else it }
    ImageCacheManager.preloadImage(coverHorizontal, pic)
    // Area drops its unit, so "120㎡" becomes "120". A null city becomes "——". pic is cover only
    // when coverScale is exactly 1f. houseType fills both houseTypeStr and spaceTypeName.
    return CasePreloadModel(
        area?.replace("m²", "")?.replace("㎡",""),
        browseCount,
        budget,
        city ?: "——",
        createAt ?: "—",
        featured,
        houseType,
        img,
        name,
        if (coverScale == 1f) cover else coverHorizontal,
        listOf(CasePreloadModel.StyleLabel(style)),
        title,
        vrUrl,
        spaceType ?: 1,
        caseVideo,
        houseType
    )
}

/**
 * 从 DesignerModel.ContentList 转换成 CasePreloadModel
 */
fun DesignerModel.ContentList.toCasePreloadModel(): CasePreloadModel {
    // 视频封面缺少协议头时补上 https:
    val pic = caseVideo?.pic?.let { if (!it.startsWith("http:") && !it.startsWith("https:")) "https:$it" else it }
    ImageCacheManager.preloadImage(coverHorizontal, pic)
    // A blank budget or city gives null, not a bare suffix. "80" becomes "80万". The author's
    // avatar and name fill img and name.
    return CasePreloadModel(
        areaStr,
        null,
        budgetStr?.takeIf { it.isNotBlank() }?.let { "${it}万" },
        city?.takeIf { it.isNotBlank() }?.let { "${it}市" },
        createAt ?: "—",
        featured,
        houseType,
        authorAvatar,
        authorName,
        cover,
        emptyList(),
        title,
        vrUrl,
        spaceType ?: 1,
        caseVideo,
        houseType
    )
}
