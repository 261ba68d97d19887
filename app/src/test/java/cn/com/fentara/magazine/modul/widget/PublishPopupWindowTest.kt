/*
 * Drives the publish popup against a local app backend, and the PCAlertDialog on its own. The
 * first test logs in and shows the popup. It checks that the new-case entry starts nothing until
 * the agreement box is ticked, and that ticking it opens the web page and hides the agreement row
 * once the server has the agreement. It also checks that a fresh popup hides the row again from
 * the server's answer. The second test shows the dialog and checks that pressing its ok text calls
 * onOkClick alone and removes the dialog.
 */
package cn.com.fentara.magazine.modul.widget

import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.FragmentActivity
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.backend.AppBackend
import cn.com.fentara.magazine.common.web.ui.CommentWebViewActivity
import cn.com.fentara.magazine.modul.click
import cn.com.fentara.magazine.modul.composeNodes
import cn.com.fentara.magazine.modul.loginAs
import cn.com.fentara.magazine.modul.text
import cn.com.fentara.magazine.modul.online
import cn.com.fentara.magazine.modul.waitFor
import cn.com.fentara.magazine.modul.withText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The publish popup and the alert dialog other screens open. */
@RunWith(RobolectricTestRunner::class)
class PublishPopupWindowTest {

    @Test
    fun newCaseNeedsTheAgreementWhichTheServerThenRemembers() {
        val server = AppBackend.start()
        online()
        try {
            loginAs(server, "13900000001", "design2001")
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val popup = PublishPopupWindow(activity)
            popup.show()
            val agreement = popup.contentView.findViewById<View>(R.id.ll_agreement)
            // The row's visibility is set from the protocol-status answer, so the clicks below
            // must wait for it; before it arrives they would test nothing.
            waitFor("protocol status") { agreement.visibility == View.VISIBLE }

            popup.contentView.findViewById<View>(R.id.tv_new_housing_case).performClick()
            assertEquals(null, shadowOf(activity).nextStartedActivity) // not agreed yet
            popup.contentView.findViewById<CheckBox>(R.id.cb_agree_protocol).isChecked = true
            popup.contentView.findViewById<View>(R.id.tv_new_housing_case).performClick()
            assertEquals(CommentWebViewActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
            waitFor("agreement posted") { agreement.visibility == View.GONE }

            val again = PublishPopupWindow(activity)
            // Forcing the row visible before show means the later GONE can only come from the
            // server remembering the agreement, not from the layout's starting state.
            again.contentView.findViewById<View>(R.id.ll_agreement).visibility = View.VISIBLE
            again.show()
            waitFor("remembered") { again.contentView.findViewById<View>(R.id.ll_agreement).visibility == View.GONE }
        } finally {
            // Stopping in finally frees the backend even when an assertion or a wait fails.
            server.stop()
        }
    }

    @Test
    fun alertDialogTellsWhichButtonWasPressed() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val pressed = mutableListOf<String>()
        val dialog = PCAlertDialog.newInstance("确定删除这条动态吗？", null, "删除", "再想想")
            .setOnAlertDialogClickListener(object : OnAlertDialogClickListener {
                override fun onOkClick() { pressed += "ok" }
                override fun onCancelClick() { pressed += "cancel" }
            })
        dialog.show(activity.supportFragmentManager, PCAlertDialog.KEY)
        waitFor { true }
        val nodes = composeNodes(dialog.requireView())
        assertTrue(nodes.any { it.text() == "确定删除这条动态吗？" })
        nodes.withText("删除").click()
        waitFor { true }
        assertEquals(listOf("ok"), pressed)
        // isAdded being false shows that the ok press also took the dialog out of its fragment
        // manager.
        assertFalse(dialog.isAdded)
    }
}
