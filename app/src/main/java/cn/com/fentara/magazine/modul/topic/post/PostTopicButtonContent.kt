/*
 * Renders the activity's post button with 16dp end padding. A press runs PostTopicLoginAction,
 * which posts when the user is logged in and otherwise starts login.
 */
package cn.com.fentara.magazine.modul.topic.post

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class PostTopicButtonContent(
    private val activity: PostTopicComposeActivity
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        activity.PostButton(
            modifier = Modifier
                .padding(end = 16.dp),
            postTopicTrend = PostTopicLoginAction(activity)
        )
    }
}
