/*
 * Builds the screen's top bar with a fixed title, a back action routed through the dispatcher, and
 * the activity's post button as the trailing content.
 */
package cn.com.fentara.magazine.modul.topic.post

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.runtime.Composable
import cn.com.fentara.magazine.ui.component.PCTopBar

class PostTopicBarContent(
    private val dispatcher: OnBackPressedDispatcher?,
    private val activity: PostTopicComposeActivity
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        PCTopBar(
            title = "发布话题动态",
            backClick = PostTopicBackAction(dispatcher),
            listButtonContent = PostTopicButtonContent(activity)
        )
    }
}
