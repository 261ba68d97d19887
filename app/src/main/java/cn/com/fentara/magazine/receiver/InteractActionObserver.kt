/*
 * Ties an InteractActionReceiver to a lifecycle: it registers for the interact-action broadcast on
 * onCreate and unregisters on onDestroy. The handler passed in is set on the receiver at
 * construction, so every action goes to it rather than to the receiving context.
 */
package cn.com.fentara.magazine.receiver

import android.content.Context
import android.content.IntentFilter
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import cn.com.fentara.magezine.util.registerReceiverCompat

class InteractActionObserver(val context: Context, private val handleInterAction: HandleInteractAction): DefaultLifecycleObserver {
    private val interactActionReceiver = InteractActionReceiver().apply {
        handleInteractAction = handleInterAction
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        context.registerReceiverCompat(
            interactActionReceiver,
            IntentFilter(InteractActionReceiver.action)
        )
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        context.unregisterReceiver(interactActionReceiver)
    }
}
