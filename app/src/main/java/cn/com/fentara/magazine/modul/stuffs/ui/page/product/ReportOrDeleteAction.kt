/*
 * Binds the dialog's doReportOrDelete into a no-argument callback.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.product

class ReportOrDeleteAction(
    private val dialog: ProductDetailDialog
): () -> Unit {

    override fun invoke() = dialog.doReportOrDelete()

}
