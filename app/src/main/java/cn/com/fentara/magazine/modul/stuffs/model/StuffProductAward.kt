package cn.com.fentara.magazine.modul.stuffs.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * 奖项
 */
@Parcelize
@Serializable
data class StuffProductAward(
    @SerializedName("img")
    val img: String?,
    @SerializedName("name")
    val name: String?
) : Parcelable
