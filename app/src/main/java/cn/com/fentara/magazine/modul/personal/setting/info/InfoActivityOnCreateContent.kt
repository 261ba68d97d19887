/*
 * Supplies InfoActivity's Compose content by placing the activity's own InfoPage inside
 * PCHouseTheme, under PCSystemBarController.
 */
package cn.com.fentara.magazine.modul.personal.setting.info

import androidx.compose.runtime.Composable
import cn.com.fentara.magazine.ui.theme.PCHouseTheme
import cn.com.fentara.magazine.ui.component.PCSystemBarController

@Composable
internal fun InfoActivityOnCreateContent(activity: InfoActivity) {

    // The whole info screen is composed inside PCSystemBarController's content lambda.
    PCSystemBarController {
        InfoActivityContent(
            activity = activity
        )
    }
}

@Composable
private fun InfoActivityContent(activity: InfoActivity) {
    // InfoPage is called as a composable member of the activity, so it picks up this theme.
    PCHouseTheme { activity.InfoPage() }
}
