/*
 * Payload for the goods detail action; navigation needs a non-null id.
 */
package cn.com.fentara.magazine.modul.navigation.handler

import kotlinx.serialization.Serializable

@Serializable
data class OpenGoodsArtDetailPageParams(
    val id : String?,
    val target : String?
)
