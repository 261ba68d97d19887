/*
 * Serializable holder for a path, user name and mini-program type, each nullable.
 */
package cn.com.fentara.magazine.common.web.handler

import kotlinx.serialization.Serializable

@Serializable
data class OpenWXMiniProgramParam(
    val path: String?,
    val userName: String?,
    val miniProgramType: Int?
)
