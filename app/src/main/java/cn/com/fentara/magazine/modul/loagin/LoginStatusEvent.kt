/*
 * The two login-state events, Login and LogOut, sent over the app event bus.
 */
package cn.com.fentara.magazine.modul.loagin

import cn.com.fentara.magazine.eventbus.AppEvent

sealed interface LoginStatusEvent:AppEvent{
    object Login:LoginStatusEvent
    object LogOut:LoginStatusEvent
}
