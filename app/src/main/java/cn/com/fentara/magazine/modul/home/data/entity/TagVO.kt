/*
 * Holds a tag's id, name and photo, all nullable, without a serialization annotation.
 */
package cn.com.fentara.magazine.modul.home.data.entity

data class TagVO(
    val id: Int?,
    val name: String?,
    val photo: String?,
)
