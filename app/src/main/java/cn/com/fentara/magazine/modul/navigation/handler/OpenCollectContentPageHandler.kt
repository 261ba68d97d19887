/*
 * Opens the collected content list with the given context; the value string is ignored.
 */
package cn.com.fentara.magazine.modul.navigation.handler

import android.content.Context
import cn.com.fentara.magazine.common.utils.JumpUtils

/**
 * 打开收藏内容列表页面
 */
object OpenCollectContentPageHandler : BaseNavigationHandler() {

    override fun getAction(): String {
        return "collectContentPage"
    }

    override fun doNavigation(value: String, context: Context) {
        JumpUtils.enterCollectList(context)
    }
}
