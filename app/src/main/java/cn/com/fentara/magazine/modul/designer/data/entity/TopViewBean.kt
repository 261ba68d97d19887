/*
 * Holds one selectable option; the defaults give an unselected entry with id 0.
 */
package cn.com.fentara.magazine.modul.designer.data.entity

data class TopViewBean(var isSelect: Boolean = false,var name: String ="不限",var id: Int =0,var pos: Int =0)
