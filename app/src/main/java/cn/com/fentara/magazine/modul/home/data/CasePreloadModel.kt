package cn.com.fentara.magazine.modul.home.data

import cn.com.fentara.magazine.modul.home.CaseVideo
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails when a key is absent; an explicit null is accepted.
 */
@Serializable
data class CasePreloadModel( //案例
    val area: String?,
    val browseCount: String?,
    val budget: String?,
    val cityStr: String?,
    val createAt: String?,
    val featured: Int?,
    val houseTypeStr: String?,
    val img: String?,
    val name: String?,
    val pic: String?,
    val styleLabel: List<StyleLabel?>?,
    val title: String?,
    val vrUrl: String?,
    val spaceType: Int?,
    val caseVideo: CaseVideo?,
    val spaceTypeName: String?
){
    /**
     * The list and its entries may each be null.
     */
    @Serializable
    data class StyleLabel(
        val name: String?
    )
}
