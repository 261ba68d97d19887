package cn.com.fentara.magazine.modul.stuffs.ui.page.product

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.paging.compose.LazyPagingItems
import cn.com.fentara.magazine.modul.comment.model.Comment

/**
 * The sheet's content: binds the view model's events and the login events to the dialog once,
 * closes the sheet a while after the product fails to load, and draws the product with its
 * comments.
 */
@Composable
fun ProductDetailContent(
    dialog: ProductDetailDialog,
    commentsLazyPagingItems: LazyPagingItems<Comment>,
    lazyScrollState: LazyListState,
    state: ProductDetailState
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val scope = rememberCoroutineScope()
    val stateDelegate = rememberUpdatedState(state)
    LaunchedEffect(Unit) {
        ObserveEvents(dialog, lifecycleOwner, commentsLazyPagingItems, lazyScrollState, scope).invoke()
        CollectLoginEvents(dialog).invoke()
    }
    LaunchedEffect(state.status) {
        DismissOnFail(dialog, stateDelegate).invoke()
    }
    ProductDetailBoxContent(dialog, commentsLazyPagingItems, lazyScrollState, stateDelegate).invoke()
}
