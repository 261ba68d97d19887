/*
 * Drives a cold launch of the launcher screen against an in-process backend that is started once
 * for the whole class. The test accepts the consent dialog and waits for the launch ad to be
 * reported as exposed. It then checks the ad's countdown label, taps skip, and follows the
 * hand-off to the home screen. The backend's outbox records what the app sent, so most assertions
 * read that outbox rather than app state. The steps depend on each other and must run in this
 * order.
 */
package cn.com.fentara.magazine.modul.launcher

import android.content.Intent
import android.view.View
import backend.BackendServer
import cn.com.fentara.magazine.MainActivity
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.ShellTestSupport.clickText
import cn.com.fentara.magazine.ShellTestSupport.startProviders
import cn.com.fentara.magazine.ShellTestSupport.texts
import cn.com.fentara.magazine.ShellTestSupport.waitUntil
import cn.com.fentara.magazine.backend.AppBackend
import cn.com.fentara.magazine.common.widget.dialog.ProtocolDialog
import java.util.concurrent.TimeUnit
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Started in a class-level hook rather than per test, so every test in this class
            // shares one server and one outbox until stopBackend runs.
            server = AppBackend.start(0)
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = server.stop()
    }

    @Test
    fun firstStartAsksConsentThenShowsTheLaunchAdWhoseSkipOpensHome() {
        startProviders()
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()

        waitUntil { ShadowDialog.getLatestDialog() is ProtocolDialog }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_agree).performClick()
        waitUntil { "ad expose ad-1" in server.outbox() }
        // Runs the main looper over one second of looper time; the countdown text is read only
        // after that.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(texts(launcher).contains(" 跳过 5 "))
        clickText(launcher, "跳过")

        // Skipping must also have made the app send user info that includes the device model.
        assertTrue(server.outbox().any { it.startsWith("userinfo") && "deviceModel" in it })
        val home = shadowOf(launcher).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component?.className)
        // Starting the home screen is not enough: the intent must carry the from-user flag set to
        // true.
        assertTrue(home.getBooleanExtra(MainActivity.EXTRA_FROM_USER, false))
        assertTrue(launcher.isFinishing)
    }
}
