/*
 * Contract for navigation handlers: an action key plus a routine acting on a string value.
 */
package cn.com.fentara.magazine.modul.navigation.handler

import android.content.Context

abstract class BaseNavigationHandler {

    /**
     * 动作指令
     */
    abstract fun getAction(): String

    abstract fun doNavigation(value: String, context: Context)
}
