package cn.com.fentara.magazine.modul.home

/**
 * The video of a case; only its cover picture is read.
 */
@kotlinx.serialization.Serializable
data class CaseVideo(
    val pic: String? = null
) : java.io.Serializable
