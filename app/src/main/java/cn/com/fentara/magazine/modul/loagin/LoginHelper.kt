/*
 * Publishes a login or logout event on the app event bus from a coroutine tied to the caller's
 * lifecycle.
 */
package cn.com.fentara.magazine.modul.loagin

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import cn.com.fentara.magazine.eventbus.EventBusKT
import kotlinx.coroutines.launch

object LoginHelper {

    fun sendLoginStatusEvent(context: Context, isLogin: Boolean) {
        (context as? LifecycleOwner)?.lifecycleScope?.launch {
            if (isLogin) {
                EventBusKT.publish(LoginStatusEvent.Login)
            } else {
                EventBusKT.publish(LoginStatusEvent.LogOut)
            }
        }
    }
}
