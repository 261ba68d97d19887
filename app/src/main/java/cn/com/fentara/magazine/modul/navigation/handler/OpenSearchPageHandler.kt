/*
 * Answers the globalSearchPage action by opening the main search screen with a fixed string
 * argument, ignoring both value and context.
 */
package cn.com.fentara.magazine.modul.navigation.handler

import android.content.Context
import cn.com.fentara.magazine.common.utils.JumpUtils

object OpenSearchPageHandler : BaseNavigationHandler() {
    override fun getAction(): String {
        return "globalSearchPage"
    }

    override fun doNavigation(value: String, context: Context) {
        JumpUtils.toSearchMain("首页")
    }
}
