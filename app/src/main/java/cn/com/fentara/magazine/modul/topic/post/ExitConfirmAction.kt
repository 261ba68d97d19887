/*
 * Closes the post-compose activity when called: with nothing entered it finishes at once,
 * otherwise it shows a confirmation dialog and finishes only when OK is tapped.
 */
package cn.com.fentara.magazine.modul.topic.post

import cn.com.fentara.magazine.modul.widget.OnAlertDialogClickListener
import cn.com.fentara.magazine.modul.widget.PCAlertDialog

class ExitConfirmAction(private val activity: PostTopicComposeActivity) : () -> Unit {

    override fun invoke() {
        // With nothing entered there is nothing to lose, so the screen closes without asking.
        if (activity.viewModel.isNotInput) {
            activity.finish()
            return
        }

        // isCancelable = false keeps the user from dismissing the dialog without choosing, so the
        // only exit path handled here is onOkClick.
        PCAlertDialog.newInstance(
            message = "退出后将无法保存内容，确认要退出吗？",
            title = "提醒").apply { isCancelable = false }
            .setOnAlertDialogClickListener(object: OnAlertDialogClickListener {
                override fun onOkClick() {
                    activity.finish()
                }
            })
            .show(activity.supportFragmentManager, "AlertDialog")
    }
}
