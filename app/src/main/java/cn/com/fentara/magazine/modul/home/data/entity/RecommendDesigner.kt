/*
 * Holds one recommended designer's fields for kotlinx.serialization; each property is nullable, so
 * explicit JSON nulls decode.
 */
package cn.com.fentara.magazine.modul.home.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class RecommendDesigner(
    val accountId: Int?,
    val experienceLabel: String?,
    val img: String?,
    val name: String?,
    val price: String?,
    val styleLabel: String?
)
