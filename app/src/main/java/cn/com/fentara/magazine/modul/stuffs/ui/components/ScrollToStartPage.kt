/*
 * Jumps the pager to startIndex with no animation, suspending until the jump is done.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.components

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollToStartPage(
    pagerState: PagerState,
    startIndex: Int
) {
    pagerState.scrollToPage(startIndex)
}
