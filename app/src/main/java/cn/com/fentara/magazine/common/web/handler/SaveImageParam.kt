/*
 * Holds the image string decoded from the page's saveImage request.
 */
package cn.com.fentara.magazine.common.web.handler

import kotlinx.serialization.Serializable

@Serializable
data class SaveImageParam(
    val image: String
)
