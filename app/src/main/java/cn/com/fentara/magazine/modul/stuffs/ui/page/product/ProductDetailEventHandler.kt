/*
 * Reacts to view model events. It shows toasts for comment post and delete results and closes the
 * reply dialog after a successful post. For a collapsed comment, it scrolls the list again when
 * that comment is at the top. Other event types are ignored.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.product

import androidx.compose.foundation.lazy.LazyListState
import androidx.paging.compose.LazyPagingItems

import cn.com.fentara.magazine.common.utils.ToastUtils
import cn.com.fentara.magazine.modul.comment.model.Comment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ProductDetailEventHandler(
    private val dialog: ProductDetailDialog,
    private val commentsLazyPagingItems: LazyPagingItems<Comment>,
    private val lazyScrollState: LazyListState,
    private val scope: CoroutineScope,
) : (ProductDetailEvent) -> Unit {


    override fun invoke(event: ProductDetailEvent) {
        when (event) {
            is ProductDetailEvent.PostCommentResult -> {
                ToastUtils.show(event.message)
                if (event.isSuccess) {
                    dialog.replyDialog?.dismiss()
                }
            }

            is ProductDetailEvent.DeleteSuccess -> ToastUtils.show("评论已删除")
            is ProductDetailEvent.CollapseComment -> {
                // indexOf compares by equals against the currently loaded snapshot. A result of -1
                // means the comment is not loaded, and nothing happens.
                val targetItemIndex =
                    commentsLazyPagingItems.itemSnapshotList.indexOf(event.comment)
                if (targetItemIndex != -1) {
                    // position of the comment in the lazy list, after the leading items
                    val itemRealIndex = targetItemIndex + 2
                    // Scrolling happens only when the collapsed comment is the first visible item.
                    // For example, snapshot index 3 gives list index 5, so the list scrolls only
                    // when firstVisibleItemIndex is 5, which resets the offset within that item to
                    // zero.
                    if (itemRealIndex == lazyScrollState.firstVisibleItemIndex) {
                        // scrollToItem suspends, so it is launched in the given scope instead of
                        // running in this non-suspending callback.
                        scope.launch {
                            ScrollToItem(lazyScrollState, itemRealIndex).invoke()
                        }
                    }
                }
            }

            else -> {}
        }
    }
}
