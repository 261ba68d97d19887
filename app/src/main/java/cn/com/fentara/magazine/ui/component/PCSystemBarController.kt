/*
 * Styles the hosting activity's system bars from Compose. A remembered PCSystemBarState carries
 * colors and icon flags, and PCSystemBarController passes them to SystemBarUtil before composing
 * its content. Two remember overloads build that state: one sets each bar separately, the other
 * mirrors the status bar onto the navigation bar.
 */
package cn.com.fentara.magazine.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext

import cn.com.fentara.magezine.util.ContextHelper
import cn.com.fentara.magezine.util.SystemBarUtil

@Composable
fun PCSystemBarController(
    state: PCSystemBarState = rememberPCSystemBarState(),
    content: @Composable () -> Unit,
) {
    val context = LocalContext.current
    val activity = ContextHelper.getActivity(context)
    // If no activity is found from the context, styling is skipped.
    activity?.let {
        // Keys are compared with equals, and the state is a data class, so the bars are restyled
        // only when the activity or one of the four values changes.
        DisposableEffect(it, state) {
            SystemBarUtil.of(it)
                .statusBarColor(state.statusBarColor.toArgb())
                .statusBarIconIsDark(state.statusBarDarkIcon)
                .navigationBarColor(state.navigationColor.toArgb())
                .navigationBarIconIsDark(state.navigationDartIcon)

            // Nothing is undone on dispose, so the last colors applied stay in place.
            onDispose {

            }
        }
    }
    // The content is composed whether or not styling ran.
    content()
}

@Composable
fun rememberPCSystemBarState(
    statusBarColor: Color = Color.White,
    statusBarDarkIcon: Boolean = true,
    navigationColor: Color = Color.White,
    navigationDartIcon: Boolean = true,
): PCSystemBarState {
    return remember(
        statusBarColor, statusBarDarkIcon, navigationColor, navigationDartIcon
    ) {
        PCSystemBarState(
            statusBarColor = statusBarColor,
            statusBarDarkIcon = statusBarDarkIcon,
            navigationColor = navigationColor,
            navigationDartIcon = navigationDartIcon,
        )
    }
}

// Uses the same color and icon style for both the status bar and the navigation bar.
@Composable
fun rememberPCSystemBarState(
    statusBarColor: Color = Color.White,
    statusBarDarkIcon: Boolean = true,
): PCSystemBarState {
    // Passing Color.Black and false sets both bars to black, with false for both icon flags.
    return remember(
        statusBarColor, statusBarDarkIcon
    ) {
        PCSystemBarState(
            statusBarColor = statusBarColor,
            statusBarDarkIcon = statusBarDarkIcon,
            navigationColor = statusBarColor,
            navigationDartIcon = statusBarDarkIcon,
        )
    }
}
