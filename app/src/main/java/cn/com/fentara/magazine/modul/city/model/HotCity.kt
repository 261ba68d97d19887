/*
 * Gson-mapped city whose id and name may both be null.
 */
package cn.com.fentara.magazine.modul.city.model

import com.google.gson.annotations.SerializedName

data class HotCity(@SerializedName("id") val id: Int?,
                   @SerializedName("name") val name: String?)
