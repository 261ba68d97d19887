package cn.com.fentara.magazine.eventbus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import org.greenrobot.eventbus.EventBus

/**
 * Registers the lifecycle's owner (which holds @Subscribe methods) on the default EventBus when it
 * is created and unregisters it when it is destroyed.
 */
object EventBusLifecycleObserver : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val bus = EventBus.getDefault()
        when (event) {
            Lifecycle.Event.ON_CREATE -> if (!bus.isRegistered(source)) bus.register(source)
            Lifecycle.Event.ON_DESTROY -> {
                bus.unregister(source)
                source.lifecycle.removeObserver(this)
            }
            else -> Unit
        }
    }
}
