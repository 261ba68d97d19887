/*
 * Builds a layout where a top section scrolls away and a pinned section with inner content then
 * fills the view. The outer Column scrolls through scrollState, and the measured top height sets
 * the threshold at which the top is fully gone. A snapshotFlow on the scroll value reports
 * EXPANDED, COLLAPSED or IDLE to onStatusChange. A nested scroll connection on the content box
 * passes upward drags to the outer scroll first, so the header collapses before the inner content
 * moves.
 */
package cn.com.fentara.magazine.ui.component

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsIgnoringVisibility
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun PCSticky(
    modifier: Modifier = Modifier,
    scrollState: ScrollState = rememberScrollState(),
    isIgnoreStatusBar: Boolean = true,
    topComponent: @Composable () -> Unit,
    pinComponent: @Composable () -> Unit,
    contentComponent: @Composable () -> Unit,
    onStatusChange: (status: StickyStatus)->Unit,
) {
    BoxWithConstraints(modifier) {
        val density = LocalDensity.current
        val statusBarInsets = WindowInsets.statusBarsIgnoringVisibility
        val top = statusBarInsets.getTop(density)
        val topDp = with(density) { top.toDp() }
        // The sticky area takes the full box height, minus the status bar inset when
        // isIgnoreStatusBar is false.
        val stickyHeight = maxHeight - if (isIgnoreStatusBar) 0.dp else topDp
        val stickyHeightPx = with(density) { stickyHeight.toPx() }
        // Stays 0 until onSizeChanged reports the top box's measured height.
        var topHeight by remember { mutableStateOf(0) }
        // Scroll offset at which the top component is fully scrolled away
        val threshold = topHeight - if (isIgnoreStatusBar) 0 else top

        // Keyed on threshold so collection restarts with the new value once the top is measured;
        // with threshold 400, a scroll value of 100 reports IDLE(0.25).
        LaunchedEffect(key1 = scrollState, key2 = threshold){
            snapshotFlow { scrollState.value }.collect{
                when(it){
                    0 -> onStatusChange(StickyStatus.EXPANDED)
                    threshold -> onStatusChange(StickyStatus.COLLAPSED)
                    else -> {
                        onStatusChange(StickyStatus.IDLE(it.toFloat() / threshold))
                    }
                }
            }
        }
        Column(modifier = Modifier.verticalScroll(scrollState)) {
            Box(modifier = Modifier.onSizeChanged { topHeight = it.height }){
                topComponent()
            }

            Column(modifier = Modifier.height(stickyHeight)){
                pinComponent()

                // Consumes upward scrolls in the outer scroll state before the content scrolls
                val nestedScroll = remember {
                    object : NestedScrollConnection {
                        override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                            // A positive y is a downward drag, which this connection leaves for
                            // the content to consume first.
                            if (available.y > 0) return Offset.Zero
                            // dispatchRawDelta works in scroll direction, so y is negated; it
                            // returns what the outer state used, capped at its max, leaving the
                            // rest to the content: -50 with 30 left gives the content -20.
                            return Offset(0f, -scrollState.dispatchRawDelta(-available.y))
                        }
                    }
                }
                Box(modifier = Modifier
                    .fillMaxHeight()
                    .nestedScroll(nestedScroll)) {
                    contentComponent()
                }
            }
        }
    }
}


/**
 * IDLE.progress is the scroll value divided by threshold.
 */
sealed class StickyStatus{
    object EXPANDED: StickyStatus()
    object COLLAPSED: StickyStatus()
    class IDLE(val progress: Float): StickyStatus()
}
