/*
 * Builds the choose-city screen as a composable lambda that renders the activity's page inside
 * PCSystemBarController.
 */
package cn.com.fentara.magazine.modul.city

import androidx.compose.runtime.Composable
import cn.com.fentara.magazine.ui.component.PCSystemBarController

/**
 * Returns the content as a lambda instead of composing it here, so the caller decides when it
 * runs.
 */
fun OnCreateContent(
    activity: ChooseCityActivity,
    originCity: String
): @Composable () -> Unit = {
    PCSystemBarController {
        activity.ChooseCityPage(originCity)
    }

}
