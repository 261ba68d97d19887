/*
 * Builds a screen from two composable lambdas. The outer one applies the theme and system bar
 * controller, then lays out a scaffold with a top bar and the page background. It hands the
 * scaffold's inner padding to the inner lambda, which fills the remaining area with the safety
 * center page.
 */
package cn.com.fentara.magazine.modul.personal.setting.compliance

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import cn.com.fentara.magazine.modul.personal.setting.page.SafetyCenterPage
import cn.com.fentara.magazine.ui.component.PCSystemBarController
import cn.com.fentara.magazine.ui.component.PCTopBar
import cn.com.fentara.magazine.ui.theme.PCHouseTheme
import cn.com.fentara.magazine.ui.theme.pageBackgroundColor

object `ComposableSingletons$SafetyCenterActivityKt` {

    // Scaffold content: the safety center page filling the padded area
    internal val lambda_1: @Composable (PaddingValues) -> Unit = { innerPadding ->
        SafetyCenterPage(Modifier.padding(innerPadding).fillMaxSize())
    }

    // Whole screen: themed scaffold with a top bar whose back action goes through the dispatcher
    internal val lambda_2: @Composable () -> Unit = {
        val onBackPressedDispatcherOwner = LocalOnBackPressedDispatcherOwner.current
        PCHouseTheme {
            PCSystemBarController {
                // The back action calls onBackPressed on the owner read above; when no owner is
                // provided, the null checks make the tap do nothing. Padding the page by the
                // content padding keeps it clear of the top bar.
                Scaffold(
                    topBar = {
                        PCTopBar(title = "安全中心", backAction = {
                            onBackPressedDispatcherOwner?.onBackPressedDispatcher?.onBackPressed()
                        })
                    },
                    backgroundColor = pageBackgroundColor,
                    content = lambda_1
                )
            }
        }
    }
}
