/*
 * Holds one advertisement's nullable fields for kotlinx serialization, with a nested wrapper whose
 * record list gathers several advertisements.
 */
package cn.com.fentara.magazine.modul.ad.bean

import kotlinx.serialization.Serializable

@Serializable
data class Advertisement(
    val media: String? = null,
    val fromType: Int? = 0,
    val vcUri: String? = null,
    val ccUri: String? = null,
    val vc3dUri: String? = null,
    val cc3dUri: String? = null,
    val location: String? = null,
    val adid: String? = null,
    val locationNum: Int? = 0
) {
    /**
     * The record list defaults to empty, so callers get no entries rather than null.
     */
    data class AdvertisementListResponse(
        val record: List<Advertisement> = emptyList()
    )
}
