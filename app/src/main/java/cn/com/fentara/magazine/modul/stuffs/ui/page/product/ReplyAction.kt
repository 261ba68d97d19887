/*
 * Binds the dialog's doReply into a no-argument callback.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.product

class ReplyAction(
    private val dialog: ProductDetailDialog
): () -> Unit {

    override fun invoke() = dialog.doReply()

}
