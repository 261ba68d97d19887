/*
 * Suspending wrapper that moves the list straight to the given index, without animation and with
 * zero offset.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.product

import androidx.compose.foundation.lazy.LazyListState

internal class ScrollToItem(
    private val lazyScrollState: LazyListState,
    private val itemRealIndex: Int,
) {
    suspend fun invoke() {
        this.lazyScrollState.scrollToItem(this.itemRealIndex)
    }
}
