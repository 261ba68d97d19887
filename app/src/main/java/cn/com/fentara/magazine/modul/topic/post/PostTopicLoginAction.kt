/*
 * Handles a post press. A logged-in user posts the topic through the activity's view model, and
 * any other user is sent to one-key login instead.
 */
package cn.com.fentara.magazine.modul.topic.post

import cn.com.fentara.magazine.common.manager.OneKeyLoginManager
import cn.com.fentara.magazine.common.manager.UserManager

class PostTopicLoginAction(
    private val activity: PostTopicComposeActivity
) : () -> Unit {
    override fun invoke() {
        if (UserManager.isLogin()) {
            activity.viewModel.postTopic()
        } else {
            OneKeyLoginManager.login(activity)
        }
    }
}
