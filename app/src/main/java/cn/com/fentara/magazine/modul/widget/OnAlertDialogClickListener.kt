/*
 * Alert dialog button callback: OK must be implemented, and cancel defaults to a no-op.
 */
package cn.com.fentara.magazine.modul.widget

interface OnAlertDialogClickListener {

    fun onOkClick()

    fun onCancelClick() {}
}
