/*
 * Handles the publishTopicAction navigation action by decoding its JSON value and opening the
 * topic posting screen with the topic name.
 */
package cn.com.fentara.magazine.modul.navigation.handler

import android.content.Context
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magezine.util.PCHouseJSON

object OpenPublishTopicPageHandler : BaseNavigationHandler() {
    override fun getAction(): String {
        return "publishTopicAction"
    }

    override fun doNavigation(value: String, context: Context) {
        // A decoding failure prints the stack trace and yields null, so malformed input opens
        // nothing instead of throwing.
        val params = try {
            PCHouseJSON.decodeFromString<OpenPublishTopicPageParams>(value)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // A null or blank topicName also leaves navigation undone.
        params?.topicName?.takeIf {
            !it.isBlank()
        }?.run {
            JumpUtils.toPostTopicTrend(context, this)
        }
    }
}
