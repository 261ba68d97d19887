/*
 * Robolectric tests of DebugActivity. The first opens it through DebugActivity.start, flips the
 * test-environment toggle through its confirmation dialog, opens a shop link and reads the app
 * status line. The second builds it from a default intent and expects it to finish at once.
 */
package cn.com.fentara.magazine

import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import cn.com.fentara.magazine.common.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DebugActivityTest {

    @Test
    fun switchesToTheTestEnvironmentAndOpensShopLinksInTheBrowserWithoutTheShopApps() {
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        DebugActivity.start(home)
        // The debug screen is built from the very intent start() handed to the home activity, not
        // from a fresh one.
        val debug = Robolectric.buildActivity(DebugActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val wasDebug = Constants.isDebug()

        debug.findViewById<android.widget.ToggleButton>(R.id.tb_test_environment).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs pending main-looper work so the confirmed switch has taken effect before
        // Constants.isDebug() is compared with its old value.
        ShadowLooper.idleMainLooper()
        assertEquals(!wasDebug, Constants.isDebug())

        debug.findViewById<android.widget.EditText>(R.id.et_link).setText("https://detail.tmall.example/item?id=1")
        debug.findViewById<android.view.View>(R.id.btn_open_tmall).performClick()
        // The link must go out as a plain ACTION_VIEW carrying the typed URL unchanged.
        val browser = shadowOf(debug).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://detail.tmall.example/item?id=1", browser.dataString)

        val status = debug.findViewById<android.widget.TextView>(R.id.tv_app_status)
        status.performClick()
        // No shop package is installed in Robolectric's package manager, so each of the three
        // checks reports false.
        assertEquals("京东false*****天猫false******淘宝false", status.text.toString())
    }

    @Test
    fun aLaunchFromOutsideTheAppClosesAtOnce() {
        val debug = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        assertTrue(debug.isFinishing)
    }
}
