/*
 * Wraps a lambda as an alert-dialog listener, so OK clicks invoke it.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.product

import cn.com.fentara.magazine.modul.widget.OnAlertDialogClickListener

class AlertOkListener(
    private val action: () -> Unit
): OnAlertDialogClickListener {

    override fun onOkClick() = action.invoke()

}
