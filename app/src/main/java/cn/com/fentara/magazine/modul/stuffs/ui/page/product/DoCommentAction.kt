/*
 * Lets the dialog's doComment run as a plain no-argument function.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.product

internal class DoCommentAction(val dialog: ProductDetailDialog):()-> Unit{
    override fun invoke() {
        dialog.doComment()
    }
}
