/*
 * Sends and receives a posted-trend signal with no payload; onReceive calls refreshAndBackTop on
 * the assigned handler, does nothing while none is set, and does not check the intent's action.
 */
package cn.com.fentara.magazine.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class PostedTrendReceiver: BroadcastReceiver() {
    var handlePostedTrend: HandlePostedTrend? = null

    companion object{
        const val action = "cn.com.fentara.magazine.postedTrend" // 广播名称
        
        fun sendAction(context: Context) {
            val intent = Intent()
            intent.action = action
            context.sendBroadcast(intent)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        handlePostedTrend?.refreshAndBackTop()
    }
}
