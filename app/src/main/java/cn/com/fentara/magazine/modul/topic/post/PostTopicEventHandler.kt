/*
 * Reacts to post-topic events: a toast event shows its message, a success event broadcasts through
 * PostedTrendReceiver and then closes the compose activity, and every other event is ignored.
 */
package cn.com.fentara.magazine.modul.topic.post

import android.content.Context

import cn.com.fentara.magazine.common.utils.ToastUtils
import cn.com.fentara.magazine.receiver.PostedTrendReceiver

class PostTopicEventHandler(private val context: Context,
                            private val activity: PostTopicComposeActivity) :
    (PostTopicEvent) -> Unit {

    override fun invoke(event: PostTopicEvent) {
        when (event) {
            is PostTopicEvent.Toast -> ToastUtils.show(event.toast)
            PostTopicEvent.DoAfterSuccess -> {
                PostedTrendReceiver.sendAction(context)
                activity.finish()
            }
            else -> {}
        }
    }

}
