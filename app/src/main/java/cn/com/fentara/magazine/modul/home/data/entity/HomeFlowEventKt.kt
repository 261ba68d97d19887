/*
 * Converts a HomeModel to a HomeFlowEvent by constructor position, so its cover value lands in
 * coverImage.
 */
@file:JvmName("HomeFlowEventKt")

package cn.com.fentara.magazine.modul.home.data.entity

import cn.com.fentara.magazine.modul.home.HomeModel

fun HomeModel.toHomeFlowEvent(): HomeFlowEvent {
    return HomeFlowEvent(contentId, cover, url, contentModule, title)
}
