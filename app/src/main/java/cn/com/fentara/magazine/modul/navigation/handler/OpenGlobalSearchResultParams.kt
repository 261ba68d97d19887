/*
 * Decoded search navigation value; every field is nullable, so JSON nulls decode without error.
 */
package cn.com.fentara.magazine.modul.navigation.handler

import kotlinx.serialization.Serializable

@Serializable
data class OpenGlobalSearchResultParams(
    val index : Int?,
    val keyWord : String?,
    val target : String?,
    val fromType: String?
)
