package cn.com.fentara.magazine.modul.stuffs.model

import com.google.gson.annotations.SerializedName

/**
 * Description: 爆料类型
 */
data class StuffType(
        @SerializedName("id")
        val id: Int?,
        @SerializedName("name")
        val name: String?
)
