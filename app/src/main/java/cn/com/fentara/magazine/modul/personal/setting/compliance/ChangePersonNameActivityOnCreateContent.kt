/*
 * Composes the change-name screen for the given activity, with the page inside PCHouseTheme and
 * the theme inside PCSystemBarController.
 */
package cn.com.fentara.magazine.modul.personal.setting.compliance

import androidx.compose.runtime.Composable
import cn.com.fentara.magazine.ui.component.PCSystemBarController
import cn.com.fentara.magazine.ui.theme.PCHouseTheme

// Content set in onCreate, wrapped in the system bar controller.
@Composable
internal fun ChangePersonNameActivityOnCreateContent(activity: ChangePersonNameActivity) {
  PCSystemBarController() { ChangePersonNameActivityOnCreateInnerContent(activity) }
}

@Composable
private fun ChangePersonNameActivityOnCreateInnerContent(activity: ChangePersonNameActivity) {
  // The page composable is called on the passed activity instance, inside the theme's content
  // lambda.
  PCHouseTheme { activity.ChangePersonNamePage() }
}
