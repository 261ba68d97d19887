/*
 * Wraps the activity's PostTopicScreen composable in PCSystemBarController, so calling this object
 * from composition draws the screen inside that controller.
 */
package cn.com.fentara.magazine.modul.topic.post

import androidx.compose.runtime.Composable
import cn.com.fentara.magazine.ui.component.PCSystemBarController

/**
 * UI内容,系统栏控制
 * */
class PostTopicSystemBarContent(private val activity: PostTopicComposeActivity) {
    @Composable
    operator fun invoke() =
        PCSystemBarController {
            activity.PostTopicScreen()
        }
}
