/*
 * JSON parameters for opening an in-app web page; showNavBar defaults to true when absent.
 */
package cn.com.fentara.magazine.modul.navigation.handler

import kotlinx.serialization.Serializable

@Serializable
data class OpenAppH5PageParams(
    val showNavBar: Boolean? = true,//是否显示导航栏，默认true
    val tag: String?,
    val url: String?,
    val title: String?,
    val from: String?,
)
