/*
 * Adapts dialog.doReply to a no-argument function value for callers that expect () -> Unit.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.product

internal class ProductDetailDoReplyAction(
    private val dialog: ProductDetailDialog,
) : () -> Unit {
    override fun invoke() {
        dialog.doReply()
    }
}
