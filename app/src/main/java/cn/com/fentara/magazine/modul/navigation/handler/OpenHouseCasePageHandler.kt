/*
 * Maps the "houseCase" action to the whole-house case page; the value and context arguments are
 * not read.
 */
package cn.com.fentara.magazine.modul.navigation.handler

import android.content.Context
import cn.com.fentara.magazine.common.utils.JumpUtils

object OpenHouseCasePageHandler : BaseNavigationHandler() {
    override fun getAction(): String {
        return "houseCase"
    }

    override fun doNavigation(value: String, context: Context) {
        JumpUtils.toWholeHouseCase()
    }
}
