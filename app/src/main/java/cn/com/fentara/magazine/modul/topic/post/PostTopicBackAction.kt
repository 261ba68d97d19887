/*
 * Forwards a back press to the given dispatcher; when the dispatcher is null, nothing happens.
 */
package cn.com.fentara.magazine.modul.topic.post

import androidx.activity.OnBackPressedDispatcher

class PostTopicBackAction(
    private val dispatcher: OnBackPressedDispatcher?
) : () -> Unit {
    override fun invoke() {
        dispatcher?.onBackPressed()
    }
}
