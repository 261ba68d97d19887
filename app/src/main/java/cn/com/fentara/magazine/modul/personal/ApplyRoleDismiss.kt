/*
 * Extension on ApplyRoleDialog that simply closes the dialog.
 */
package cn.com.fentara.magazine.modul.personal

internal fun ApplyRoleDialog.ApplyRoleDismiss() {
    dismiss()
}
