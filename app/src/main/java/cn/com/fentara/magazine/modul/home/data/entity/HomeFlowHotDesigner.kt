/*
 * Every field has a zero or empty-string default, so it can be built with no arguments.
 */
package cn.com.fentara.magazine.modul.home.data.entity

data class HomeFlowHotDesigner(
    val accountId: Int = 0,
    val name: String = "",
    val img: String = "",
    val experience: Int = 0,
    val styleLabel: String = "",
)
