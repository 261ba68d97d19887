/*
 * Subscribes the activity view model's viewEvents to a PostTopicEventHandler built from the given
 * context and activity, with delivery tied to the given lifecycle owner.
 */
package cn.com.fentara.magazine.modul.topic.post

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import cn.com.fentara.magazine.domain.observerEvent

// 观察事件
class ViewEventObserver(
    private val activity: PostTopicComposeActivity,
    private val owner: LifecycleOwner,
    private val context: Context
) {
    fun observe() {
        activity.viewModel.viewEvents.observerEvent(
            owner,
            PostTopicEventHandler(context, activity)
        )
    }
}
