/*
 * Starts a local backend once for the class. The test then drives MainActivity from the intent
 * JumpUtils.enterGoodsArtList builds: the goods tab must be open first, the bottom bar must move
 * the pager, and two back presses must finish the activity and kill the process.
 */
package cn.com.fentara.magazine

import android.os.Process
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import backend.BackendServer
import cn.com.fentara.magazine.backend.AppBackend
import cn.com.fentara.magazine.common.utils.JumpUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Port 0 lets the server pick a free port, and AppBackend.start sets backend.url so
            // the app's requests reach this server.
            server = AppBackend.start(0)
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = server.stop()
    }

    @Test
    fun goodsLinkFromH5OpensTheGoodsTabThenTheBarSwitchesTabsAndBackTwiceLeaves() {
        val web = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        JumpUtils.enterGoodsArtList(web, "5", "6")
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(web).nextStartedActivity).setup().get()
        // Runs main-thread work posted during setup before the selected tab and page are checked.
        ShadowLooper.idleMainLooper()
        val bar = main.findViewById<BottomNavigationView>(R.id.mBottomView)
        val pager = main.findViewById<ViewPager2>(R.id.mViewPager)
        assertEquals(R.id.menu_goods, bar.selectedItemId)
        // Per the asserts here, the pager pages are designer 1, goods 2 and mine 3, and the bar's
        // selection and the pager stay in step.
        assertEquals(2, pager.currentItem)

        bar.selectedItemId = R.id.menu_designer
        assertEquals(1, pager.currentItem)
        bar.selectedItemId = R.id.menu_mine
        assertEquals(3, pager.currentItem)

        main.onBackPressed()
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        // The second press follows the first with no time passing, so it counts as the confirming
        // press: the activity finishes and the process is killed.
        main.onBackPressed()
        assertTrue(main.isFinishing)
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }
}
