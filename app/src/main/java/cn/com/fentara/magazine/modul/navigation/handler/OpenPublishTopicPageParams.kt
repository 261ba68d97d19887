/*
 * JSON arguments for publishTopicAction, whose handler reads only topicName.
 */
package cn.com.fentara.magazine.modul.navigation.handler

import kotlinx.serialization.Serializable

@Serializable
data class OpenPublishTopicPageParams(
    val tag: String?,
    val topicName: String?
)
