/*
 * Adapts dialog.dismiss to a no-argument function value for callers that expect () -> Unit.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.product

internal class ProductDetailDismissAction(
    private val dialog: ProductDetailDialog,
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
