/*
 * Robolectric test of a like asked for while logged out. Tapping like on the first goods card
 * leads to the login screen. The main activity is stopped as if covered by that screen, and the
 * like must reach the backend in the meantime. Once the activity is started and resumed again, the
 * card must show the new count and a success toast must have been shown. The activity is kept as a
 * controller so the test can drive its lifecycle.
 */
package cn.com.fentara.magazine.modul.stuffs

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import cn.com.fentara.magazine.MainActivity
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.backend.AppBackend
import cn.com.fentara.magazine.modul.loagin.mobile.MobileActivity
import cn.com.fentara.magazine.modul.stuffs.ui.page.home.StuffListFragment
import cn.com.fentara.magazine.modul.stuffs.ui.page.sublist.StuffSubListFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast

/** A like on the goods tab asked for before login: it goes out once logged in, under the login screen, and shows when the tab is back. */
@RunWith(RobolectricTestRunner::class)
class GoodsTabLikeTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = AppBackend.start()
        ShadowChoreographer.setPaused(true) // frames come as the test moves the clock, so endless animations cannot hold idle()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun aLikeAskedForBeforeLoginShowsWhenTheTabIsBackFromTheLoginScreen() {
        // Keeps the ActivityController rather than the activity, so pause, stop, start and resume
        // can be driven later.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<BottomNavigationView>(R.id.mBottomView).selectedItemId = R.id.menu_goods
        waitUntil { main.get().supportFragmentManager.fragments.any { it is StuffListFragment && it.view != null } }
        // The goods tab nests sub-list fragments in its child manager; the one whose "type_name"
        // argument is "全部" is picked, and single() fails on zero or on several.
        val page = main.get().supportFragmentManager.fragments.filterIsInstance<StuffListFragment>().single().childFragmentManager
            .fragments.filterIsInstance<StuffSubListFragment>().single { it.requireArguments().getString("type_name") == "全部" }
        // A lambda, re-read on each call so it sees whatever row is bound after the activity comes
        // back; it yields null while the page or row does not exist yet.
        val row = { page.view?.findViewById<RecyclerView>(R.id.mHomeRv)?.rowOrNull(0) }
        // The first card must show the expected title before its like button is pressed, so the
        // click is known to hit picture 701's card.
        waitUntil(seen = { row()?.findViewById<TextView>(R.id.tv_stuff_title)?.text }) { row()?.findViewById<TextView>(R.id.tv_stuff_title)?.text.toString() == "原木餐桌搭配" }
        row()!!.findViewById<View>(R.id.ll_stuff_like_button).performClick()
        assertEquals(MobileActivity::class.java.name, main.get().nextStarted().component!!.className)
        // Both pause and stop run, so the like is shown to go out while the main screen is not in
        // front.
        main.pause().stop() // under the login screen, where the like goes out once logged in
        logIn()
        // Polls the backend's own detail for picture 701 until its count is 13, proving the like
        // was sent before the tab returns.
        waitUntil { "\"agreeCount\":13" in server.read("/api/goods/getPicDetailById?picId=701") }
        idle(500)
        // Start and resume bring the tab back to the front, and the card must then pick up the new
        // count.
        main.start().resume()
        waitUntil(seen = { row()!!.findViewById<TextView>(R.id.tv_stuff_like_count).text }) { "13" in row()!!.findViewById<TextView>(R.id.tv_stuff_like_count).text.toString() }
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast())
    }
}
