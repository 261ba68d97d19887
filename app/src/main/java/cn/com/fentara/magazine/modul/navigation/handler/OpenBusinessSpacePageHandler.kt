/*
 * Opens the business space page; both the value and the context are ignored because the target
 * call takes neither.
 */
package cn.com.fentara.magazine.modul.navigation.handler

import android.content.Context
import cn.com.fentara.magazine.common.utils.JumpUtils

/**
 * 打开商家空间页面
 */
object OpenBusinessSpacePageHandler : BaseNavigationHandler() {

    override fun getAction(): String {
        return "businessSpace"
    }

    override fun doNavigation(value: String, context: Context) {
        JumpUtils.toBusinessSpace()
    }
}
