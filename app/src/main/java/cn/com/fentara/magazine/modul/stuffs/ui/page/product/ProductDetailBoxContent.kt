/*
 * Renders the product detail dialog's Compose body from one observed ProductDetailState, with
 * loading and failure overlays drawn over the detail view. The dialog supplies the view model and
 * the callbacks, as method references or small action objects, so user events go back into the
 * dialog and its view model. Reading stateDelegate.value inside the composable makes every state
 * change recompose this body.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.product

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems

import cn.com.fentara.magazine.modul.comment.model.Comment
import cn.com.fentara.magazine.modul.stuffs.ui.components.ProductDetailView
import cn.com.fentara.magazine.ui.component.PCFailDialog
import cn.com.fentara.magazine.ui.component.PCLoadingDialog

class ProductDetailBoxContent(
    private val dialog: ProductDetailDialog,
    private val commentsLazyPagingItems: LazyPagingItems<Comment>,
    private val lazyScrollState: LazyListState,
    private val stateDelegate: State<ProductDetailState>
) {

    @Composable
    operator fun invoke(){
        // BoxWithConstraints exposes maxHeight for sizing the detail view, so an 800dp box gives
        // it 665dp.
        BoxWithConstraints {
            // Scoping to the dialog makes viewModel and the member references resolve against it,
            // and makes this refer to the dialog.
            with(dialog) {
                // The detail view is drawn only once a product is present, and the !! below relies
                // on this null check.
                if (stateDelegate.value.product != null) {
                    // Detail view fills the box height minus 135dp reserved for the bottom area
                    ProductDetailView(
                        stateDelegate.value.product!!,
                        stateDelegate.value.state,
                        Modifier
                            .fillMaxWidth()
                            .height(maxHeight - 135.dp)
                            .background(Color.White),
                        stateDelegate.value.count,
                        commentsLazyPagingItems,
                        lazyScrollState,
                        viewModel::getMoreComment,
                        viewModel::doCollapse,
                        ProductDetailDismissAction(this),
                        ProductDetailToBuyAction(this),
                        ProductDetailToCommitAction(this),
                        this::showActionDialog,
                        this::doReply,
                        this::toUserPage,
                        this::doLikeOrDisLike,
                        stateDelegate.value.tipsShouldBeShown
                    )
                }
                // The loading overlay shows for either the explicit flag or a Loading request
                // status, and it can appear together with the detail view.
                if (stateDelegate.value.showLoading || stateDelegate.value.status == RequestStatus.Loading) {
                    PCLoadingDialog()
                }
                // The failure overlay does not depend on the product check, so it can appear over
                // previously loaded detail content.
                if (stateDelegate.value.status == RequestStatus.Fail) {
                    PCFailDialog("商品请求失败，请重试")
                }
            }
        }
    }

}
