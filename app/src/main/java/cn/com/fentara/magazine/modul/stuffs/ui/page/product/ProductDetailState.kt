/*
 * Immutable screen state for the product detail dialog, from which the action button's mode is
 * derived.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.product

import cn.com.fentara.magazine.modul.stuffs.model.StuffProduct

data class ProductDetailState(
    val count: Int = 0,
    val status: RequestStatus = RequestStatus.Success,
    val showLoading: Boolean = false,
    val product: StuffProduct? = null,
    // the "no comments yet" tip, while the list is empty and not scrolled
    val tipsShouldBeShown: Boolean = false
) {
    /**
     * Computed on every read, so a copy with a new product always yields a matching button.
     */
    val state: ButtonViewState
        get() {
            val product = product ?:return ButtonViewState.ToBuy
            // Platform 5 reserves even when removed; otherwise isRemove picks NotOnSell over
            // ToBuy.
            return if (product.platform == 5) {
                 // A null info falls back to the fixed label.
                 ButtonViewState.ToReserve(product.info ?: "领取1000元代金券")
            } else {
                if (product.isRemove) ButtonViewState.NotOnSell else ButtonViewState.ToBuy
            }
        }
}
