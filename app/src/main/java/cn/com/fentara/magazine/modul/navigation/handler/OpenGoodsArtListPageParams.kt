/*
 * Serializable payload with an id and product id, either possibly absent.
 */
package cn.com.fentara.magazine.modul.navigation.handler

import kotlinx.serialization.Serializable

@Serializable
internal data class OpenGoodsArtListPageParams(
    val id: String?,
    val productId: String?,
)
