/*
 * Lays tab composables out in a single horizontally scrollable, clipped row, measuring each with
 * the row's constraints and placing them left to right with a fixed gap after each. The row is as
 * tall as its tallest tab. After placement, each tab's left edge and width in dp, plus the
 * selected index, are passed to a ScrollableTabData object built from the scroll state and a
 * coroutine scope.
 */
package cn.com.fentara.magazine.ui.component

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A 250 ms tween with FastOutSlowIn easing for Float animations.
 */
val ScrollableTabRowScrollSpec: AnimationSpec<Float> = tween(
    durationMillis = 250,
    easing = FastOutSlowInEasing
)

@Composable
fun PCTabLayout(
    selectedTabIndex: Int,
    modifier: Modifier = Modifier,
    spacing: Dp = 0.dp,
    tabs: @Composable () -> Unit
) {
    Box(modifier, Alignment.TopStart) {

        val scrollState = rememberScrollState()
        val coroutineScope = rememberCoroutineScope()
        val density = LocalDensity.current
        val spacingPx = with(density) { spacing.roundToPx() }
        // Keyed on the scroll state and scope, so the same object is kept across recompositions
        // and rebuilt only when either changes.
        val scrollableTabData =
            remember(scrollState, coroutineScope) { ScrollableTabData(scrollState, coroutineScope) }


        SubcomposeLayout(
            Modifier
                .fillMaxWidth()
                .wrapContentSize(Alignment.CenterStart)
                .horizontalScroll(scrollState)
                .selectableGroup()
                .clipToBounds()

        ) { constraints ->
            val edgePadding = 0.dp.roundToPx()

            // Because horizontalScroll lifts the width limit for its content, tabs measure at
            // their natural width.
            val tabPlaceables = subcompose("tabs", tabs)
                .map { it.measure(constraints) }

            // Sum tab widths (plus spacing) and take the tallest tab as height.
            var layoutWidth = edgePadding * 2
            var layoutHeight = 0
            tabPlaceables.forEach {
                // The gap is added after every tab, including the last: tabs of 100 and 80 px with
                // 8 px spacing give a width of 196. No tabs gives a 0 by 0 layout.
                layoutWidth += it.width + spacingPx
                layoutHeight = maxOf(layoutHeight, it.height)
            }
            // Placing tabs
            layout(layoutWidth, layoutHeight) {
                var left = edgePadding
                val tabPositions = mutableListOf<TabPosition>()
                tabPlaceables.forEach {
                    it.placeRelative(left, 0)
                    tabPositions.add(TabPosition(left = left.toDp(), width = it.width.toDp()))
                    left += it.width + spacingPx
                }
                scrollableTabData.onLaidOut(
                    density = this@SubcomposeLayout,
                    edgeOffset = edgePadding,
                    tabPositions = tabPositions,
                    selectedTab = selectedTabIndex
                )
            }
        }
    }
}
