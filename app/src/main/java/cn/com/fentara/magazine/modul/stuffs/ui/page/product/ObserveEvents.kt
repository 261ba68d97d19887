/*
 * Connects the view model's viewEvents to a ProductDetailEventHandler, passing the lifecycle owner
 * to observerEvent. The paging items, list state and scope are not used here. They are only handed
 * on so that the handler can find a collapsed comment and scroll to it.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.product

import androidx.compose.foundation.lazy.LazyListState
import androidx.lifecycle.LifecycleOwner
import androidx.paging.compose.LazyPagingItems

import cn.com.fentara.magazine.domain.observerEvent
import cn.com.fentara.magazine.modul.comment.model.Comment

import kotlinx.coroutines.CoroutineScope

internal class ObserveEvents(
    private val dialog: ProductDetailDialog,
    private val lifecycle: LifecycleOwner,
    private val commentsLazyPagingItems: LazyPagingItems<Comment>,
    private val lazyScrollState: LazyListState,
    private val scope: CoroutineScope,
) {
    fun invoke() {
        dialog.viewModel.viewEvents.observerEvent(
            lifecycle, ProductDetailEventHandler(
                dialog,
                commentsLazyPagingItems,
                lazyScrollState,
                scope
            )
        )
    }
}
