/*
 * Groups the experience, style, type and price option lists, each empty by default.
 */
package cn.com.fentara.magazine.modul.designer.data.entity

class DesignerTopBean (
    val experienceList: List<TopViewBean> = emptyList(),
    val styleList: List<TopViewBean> = emptyList(),
    val typeList: List<TopViewBean> = emptyList(),
    val priceList: List<TopViewBean> = emptyList()
)
