/*
 * Converts designer and home content items into history records stamped with the current time. It
 * also turns history records back into home items, replacing null history fields with defaults
 * such as empty strings, 0 and 1f.
 */
package cn.com.fentara.magazine.modul.personal.history.data

import cn.com.fentara.magazine.modul.designer.data.entity.DesignerModel
import cn.com.fentara.magazine.modul.home.HomeModel

/**
 * 转换model
 */
fun DesignerModel.ContentList.toHistoryModel(): HistoryModel? {
    // Items without a content ID yield null, because the ID is part of the history key.
    val cId = contentId ?: return null
    val mainInfo = label
    // These locals shadow the fields with units appended. The checks below use this. to test the
    // raw values, so a null area is skipped instead of becoming "nullm²".
    val areaStr = areaStr + "m²"
    val budgetStr = budgetStr + "万"

    val mainInfos = ArrayList<String>()
    if (mainInfo != null && mainInfo.isNotBlank()) {
        mainInfos.add(mainInfo)
    }
    if (this.areaStr != null && this.areaStr.isNotBlank()) {
        mainInfos.add(areaStr)
    }
    if (this.budgetStr != null && this.budgetStr.isNotBlank()) {
        mainInfos.add(budgetStr)
    }
    // Example: label "Modern", area "120" and budget "30" give "Modern·120m²·30万".
    val allMainInfo = mainInfos.joinToString("·")
    return HistoryModel(
        cId,
        cover = cover ?: "",
        title = title ?: "",
        img = authorAvatar ?: "",
        name = authorName ?: "",
        mainInfo = allMainInfo,
        url = url ?: "",
        featured = featured,
        videoExist = videoExist,
        vrExist = vrExist,
        browseCount = null,
        cmsTag = null,
        lastTime = System.currentTimeMillis()
    )
}

/**
 * 转换model
 */
fun HomeModel.toHistoryModel(): HistoryModel {
    // Unlike the designer mapping, type is copied here, so home items keep their own key type
    // instead of the default 1.
    return HistoryModel(
        contentId = contentId,
        cover = cover,
        title = title,
        img = img,
        name = name,
        mainInfo = mainInfo,
        url = url,
        featured = featured,
        videoExist = videoExist,
        vrExist = vrExist,
        browseCount = browseCount,
        coverScale = coverScale,
        cmsTag = cmsTag,
        type = type,
        lastTime = System.currentTimeMillis()
    )
}

fun HistoryModel.toHomeModel(): HomeModel{
    return HomeModel(
        type = type,
        contentId = contentId,
        cover = cover,
        title = title,
        img = img,
        name = name,
        mainInfo = mainInfo ?: "",
        url = url,
        cmsTag = cmsTag ?: "",
        featured = featured ?: 0,
        videoExist = videoExist ?: 0,
        vrExist = vrExist ?: 0,
        browseCount = browseCount ?: "",
        coverScale = coverScale?: 1f
    )
}
