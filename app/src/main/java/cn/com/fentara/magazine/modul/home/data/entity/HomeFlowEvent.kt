/*
 * Holds five nullable fields that toHomeFlowEvent copies from a HomeModel.
 */
package cn.com.fentara.magazine.modul.home.data.entity

data class HomeFlowEvent(
    val contentId: String?,
    val coverImage: String?,
    val url: String?,
    val contentModule: Int?,
    val title: String?,
)
