/*
 * Shows two dialogs over bare host activities and checks their answers. UnLikeDialog is opened
 * afresh before each tap, because either answer dismisses it. Its dislike listener must fire only
 * for the second answer tapped. ProtocolDialog's first clickable span opens the agreement address.
 * Its disagree button dismisses the dialog, finishes the launcher and leaves the privacy
 * preference false.
 */
package cn.com.fentara.magazine.common.widget.dialog

import android.app.Activity
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.CommonTestKit
import cn.com.fentara.magazine.common.Constants
import cn.com.fentara.magazine.common.utils.PreferenceUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The dialogs as their screens use them: the ad's "not interested" sheet and the consent dialog's other answers. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DialogsTest {

    @Test
    fun adIsHiddenOnlyWhenTheUserSaysSo() {
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var hidden = 0
        // Builds a new dialog on every call, counting dislike calls in hidden. It shows the dialog
        // under UnLikeDialog.KEY and drains the looper, so that requireView has a view.
        fun open() = UnLikeDialog.newInstance(object : UnLikeDialog.OnUnlikeListener {
            override fun dislike() { hidden++ }
        }).also { it.show(home.supportFragmentManager, UnLikeDialog.KEY); ShadowLooper.idleMainLooper() }

        CommonTestKit.tapText(open().requireView(), "手滑不小心按到")
        assertEquals(0, hidden)
        // Either answer removes the fragment from the manager.
        assertNull(home.supportFragmentManager.findFragmentByTag(UnLikeDialog.KEY))
        CommonTestKit.tapText(open().requireView(), "屏蔽该条广告")
        assertEquals(1, hidden)
        assertNull(home.supportFragmentManager.findFragmentByTag(UnLikeDialog.KEY))
    }

    @Test
    fun consentDialogOpensTheAgreementAndDecliningClosesTheAppWithoutConsent() {
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The agree listener is left empty because only the other answers are tested.
        ProtocolDialog(launcher).apply { setAgreeListener { } }.show()
        val dialog = ShadowDialog.getLatestDialog()
        val content = dialog.findViewById<TextView>(R.id.tv_content).text as Spanned
        // The link is a ClickableSpan in tv_content, so the first span's onClick is called
        // directly instead of tapping text.
        content.getSpans(0, content.length, ClickableSpan::class.java).first().onClick(dialog.findViewById(R.id.tv_content))
        assertEquals("https://mrobot.myhome.example/v3/cms/protocol?showShare=0", shadowOf(launcher).nextStartedActivity.dataString)

        dialog.findViewById<View>(R.id.tv_disagree).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(launcher.isFinishing)
        // Declining must not record consent: the preference, read with default false, is still
        // false.
        assertFalse(PreferenceUtils.getPreference(Constants.PREFERENCE_NAME, Constants.PRIVACY_STATUS, false))
    }
}
