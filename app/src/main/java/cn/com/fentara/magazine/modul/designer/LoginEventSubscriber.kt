/*
 * Watches the app event bus for login-success events and, on each one, runs the fragment action
 * that its requestCode selects, then clears requestCode.
 */
package cn.com.fentara.magazine.modul.designer

import cn.com.fentara.magazine.eventbus.EventBusKT
import cn.com.fentara.magazine.modul.loagin.LoginStatusEvent
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter

/**
 * Fragment登录事件订阅者
 */
internal class LoginEventSubscriber(private val fragment: DesignerFragment) {

    suspend fun subscribe() {
        EventBusKT.events
            .filter { it is LoginStatusEvent.Login }
            .collectLatest {
                // collectLatest cancels a still-running block when a newer login arrives, and this
                // check stops a cancelled block before it acts.
                currentCoroutineContext().ensureActive()
                // Fragment处理登录成功后的逻辑
                when (fragment.requestCode) {
                    fragment.requestAskService -> fragment.askServices()
                    fragment.requestTalkToDesigner -> fragment.talkToDesigner()
                }
                // Reset after every login event, even when no branch matched, so a later login
                // does not repeat the action.
                fragment.requestCode = 0
            }
    }
}
