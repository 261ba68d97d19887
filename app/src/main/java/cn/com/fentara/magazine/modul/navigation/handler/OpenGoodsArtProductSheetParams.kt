/*
 * Payload decoded for the product sheet action; every field may be absent.
 */
package cn.com.fentara.magazine.modul.navigation.handler

import kotlinx.serialization.Serializable

@Serializable
internal data class OpenGoodsArtProductSheetParams(
    val id: Int?,
    val target: String?,
    val from: String?

)
