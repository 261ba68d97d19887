/*
 * Answers the trendListPage action by opening the trend list from the given context, ignoring the
 * value string.
 */
package cn.com.fentara.magazine.modul.navigation.handler

import android.content.Context
import cn.com.fentara.magazine.common.utils.JumpUtils

object OpenTrendListPageHandler : BaseNavigationHandler() {
    override fun getAction(): String {
        return "trendListPage"
    }

    override fun doNavigation(value: String, context: Context) {
        JumpUtils.enterTrendList(context)
    }
}
