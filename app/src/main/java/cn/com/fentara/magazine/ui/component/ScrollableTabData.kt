package cn.com.fentara.magazine.ui.component

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Where a tab of a [PCTabLayout] was placed. */
class TabPosition(val left: Dp, val width: Dp) {
    val right: Dp get() = left + width
}

/**
 * Scrolls a [PCTabLayout] so that a newly selected tab sits in the middle of the visible row, as
 * far as the row's ends allow.
 */
class ScrollableTabData(
    private val scrollState: ScrollState,
    private val coroutineScope: CoroutineScope
) {
    private var selectedTab: Int? = null

    fun onLaidOut(density: Density, edgeOffset: Int, tabPositions: List<TabPosition>, selectedTab: Int) {
        if (this.selectedTab == selectedTab) return
        this.selectedTab = selectedTab
        val tab = tabPositions.getOrNull(selectedTab) ?: return
        val target = with(density) {
            val rowWidth = tabPositions.last().right.roundToPx() + edgeOffset
            val visibleWidth = rowWidth - scrollState.maxValue
            val centered = tab.left.roundToPx() - (visibleWidth - tab.width.roundToPx()) / 2
            centered.coerceIn(0, scrollState.maxValue.coerceAtLeast(0))
        }
        if (scrollState.value != target) {
            coroutineScope.launch { scrollState.animateScrollTo(target, ScrollableTabRowScrollSpec) }
        }
    }
}
