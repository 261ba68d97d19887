/*
 * Handles the "imConsultingService" action by decoding a JSON payload and starting the chat screen
 * with its user, title and messages.
 */
package cn.com.fentara.magazine.modul.navigation.handler

import android.content.Context
import cn.com.fentara.magazine.modul.chat.ChatActivity
import cn.com.fentara.magazine.modul.chat.entry.ChatParam
import cn.com.fentara.magezine.util.PCHouseJSON
import kotlinx.serialization.decodeFromString

object OpenImConsultingServicePageHandler : BaseNavigationHandler() {
    override fun getAction(): String {
        return "imConsultingService"
    }

    override fun doNavigation(value: String, context: Context) {
        // Decoding failures are logged and become null, which skips navigation.
        val p = try {
            PCHouseJSON.decodeFromString<OpenImConsultingServiceParams>(value)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // Both userId and title are required; missing messages default to an empty list.
        if (p?.userId != null && p.title != null) {
            ChatActivity.start(context, ChatParam(p.userId, p.title, p.messages ?: emptyList()))
        }
    }
}
