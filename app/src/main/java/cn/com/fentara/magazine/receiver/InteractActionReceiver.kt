/*
 * Receives interact-action broadcasts, takes out the InteractAction extra and forwards it to a
 * HandleInteractAction; sendAction is the matching sender. The handler is either assigned by the
 * owner or taken from the receiving context when that context implements the interface.
 */
package cn.com.fentara.magazine.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.os.BundleCompat

class InteractActionReceiver: BroadcastReceiver() {
    var handleInteractAction: HandleInteractAction? = null
    
    companion object{
        const val action = "cn.com.fentara.magazine.interactAction" // 广播名称
        const val key = "interactAction" // kv键值
        
        fun sendAction(context: Context, interactAction: InteractAction) {
            val intent = Intent()
            intent.action = action
            intent.putExtra(key, interactAction)
            context.sendBroadcast(intent)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == action) {
            if (context is HandleInteractAction && handleInteractAction == null) {
                handleInteractAction = context
            }
            // BundleCompat reads the typed parcelable across Android versions; a missing bundle or
            // extra yields null, and then nothing is forwarded.
            val interactAction = intent.extras?.let {
                BundleCompat.getParcelable(it, key, InteractAction::class.java)
            }
            interactAction?.let {
                handleInteractAction?.handleInteractAction(interactAction)
            }
        }
    }
}
