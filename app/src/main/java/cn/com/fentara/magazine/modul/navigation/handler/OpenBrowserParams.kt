/*
 * Decoded JSON parameters for opening a url outside the app.
 */
package cn.com.fentara.magazine.modul.navigation.handler

import kotlinx.serialization.Serializable

@Serializable
data class OpenBrowserParams(
    val url: String?,
)
