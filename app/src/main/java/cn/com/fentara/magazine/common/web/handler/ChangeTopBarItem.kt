/*
 * Serializable top bar settings where every field has a default, so JSON with missing keys still
 * decodes.
 */
package cn.com.fentara.magazine.common.web.handler

import kotlinx.serialization.Serializable

@Serializable
data class ChangeTopBarItem(
    val title: String = "",
    val hiddenTopBar: Boolean = false,
    val statusBarStyle: Int = 0,
    val backAction: String? = "",
    val pageShareAction: String? = null
)
