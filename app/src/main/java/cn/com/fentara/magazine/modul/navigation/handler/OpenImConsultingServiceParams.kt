/*
 * Holds the decoded arguments of an IM consulting action; messages falls back to an empty list
 * when absent.
 */
package cn.com.fentara.magazine.modul.navigation.handler

import cn.com.fentara.magazine.modul.chat.entry.ChatMessage
import kotlinx.serialization.Serializable

@Serializable
data class OpenImConsultingServiceParams(
    val messages: List<ChatMessage>? = emptyList(),
    val tag: String?,
    val title: String?,
    val userId: String?
)
