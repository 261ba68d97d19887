/*
 * Drives MainActivity's home tab under Robolectric against a per-test backend, with the device
 * marked online. openHome builds the main screen and waits for a resumed HomeFragment. The tests
 * inspect its views, Compose nodes and child fragments, and confirm requests by reading the
 * backend's outbox. They cover the header content, the operation dialog and the tag sheet; the
 * featured feed's row types, a case click and ad exposure and clicks; and QR login, where a code
 * for a different host is not sent.
 */
package cn.com.fentara.magazine.modul.home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import cn.com.fentara.magazine.modul.loginAs
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import cn.com.fentara.magazine.MainActivity
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.backend.AppBackend
import cn.com.fentara.magazine.common.web.ui.CommentWebViewActivity
import cn.com.fentara.magazine.modul.click
import cn.com.fentara.magazine.modul.composeNodes
import cn.com.fentara.magazine.modul.withText
import cn.com.fentara.magazine.modul.home.nowhome.HomeAllFragment
import cn.com.fentara.magazine.modul.home.nowhome.HomePictureFragment
import cn.com.fentara.magazine.modul.home.view.HomePageTabLayout
import cn.com.fentara.magazine.modul.operating.OperatingDialog
import cn.com.fentara.magazine.modul.widget.PCBanner
import cn.com.fentara.magazine.modul.online
import cn.com.fentara.magazine.modul.waitFor
import cn.com.fentara.magazine.ui.component.TagBottomSheet
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The home tab in the main screen, against the backend's home content. */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = AppBackend.start()
        online()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Counts the indicator views in the banner's ll_banner container, used here as the banner's
     * page count.
     */
    private fun PCBanner.dots() = findViewById<android.view.ViewGroup>(R.id.ll_banner).childCount

    private fun openHome(): Pair<MainActivity, HomeFragment> {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra(MainActivity.EXTRA_FROM_USER, true)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // The home fragment attaches asynchronously, so the test waits until it is present and
        // resumed before picking it with single().
        waitFor("home") { main.supportFragmentManager.fragments.any { it is HomeFragment && it.isResumed } }
        return main to main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
    }

    @Test
    fun homeShowsSearchAdBannersAndTabsOpensTheOperationDialogOnceAndMoreSheetPicksATab() {
        val (_, home) = openHome()
        val root = home.requireView()
        waitFor("search ad") { root.findViewById<TextView>(R.id.tv_home_search).text == "搜索你想要的家" }
        val tabs = root.findViewById<HomePageTabLayout>(R.id.tl_home)
        assertEquals(listOf("精选", "客厅", "卧室", "厨房"), tabs.tabs)
        assertEquals(3, root.findViewById<PCBanner>(R.id.bn_home_image).dots())
        assertTrue(root.findViewById<PCBanner>(R.id.bn_home_ad).dots() > 0)
        assertEquals(5, root.findViewById<RecyclerView>(R.id.rv_home_top_navigation).adapter!!.itemCount)

        // The operation dialog opens by itself after loading. It is closed with 关闭 and showDialog
        // is called again, and after idling no dialog may be shown, so it appears only once.
        waitFor("operation dialog") { home.childFragmentManager.findFragmentByTag("OperatingDialog") is OperatingDialog }
        (home.childFragmentManager.findFragmentByTag("OperatingDialog") as OperatingDialog).finish("关闭")
        home.showDialog()
        waitFor { true }
        assertEquals(null, home.childFragmentManager.findFragmentByTag("OperatingDialog"))

        root.findViewById<View>(R.id.iv_home_more).performClick()
        waitFor("tag sheet") { home.childFragmentManager.findFragmentByTag("TagBottomSheet") != null }
        val sheet = home.childFragmentManager.findFragmentByTag("TagBottomSheet") as TagBottomSheet
        composeNodes(sheet.requireView()).withText("卧室").click()
        // Picking 卧室 in the sheet must select index 2 in both the pager and the tab layout,
        // matching its place in the tab list asserted above.
        assertEquals(2, root.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vp_home).currentItem)
        assertEquals(2, tabs.selectIndex)
        // the picture tab of 卧室 (tag 12) lists that tag's pictures
        waitFor("pictures") {
            home.childFragmentManager.fragments.filterIsInstance<HomePictureFragment>()
                .any { it.view?.findViewById<RecyclerView>(R.id.mHomeRv)?.adapter?.itemCount == 2 }
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h2400dp") // the feed's first rows in view below the header
    fun featuredFeedListsTheServerRowsAndACaseOpensItsPage() {
        ShadowChoreographer.setPaused(true) // frames come as the clock moves, so the loading animations in view cannot hold idle()
        val (main, home) = openHome()
        val feed = { home.childFragmentManager.fragments.filterIsInstance<HomeAllFragment>().single().requireView().findViewById<RecyclerView>(R.id.mHomeRv) }
        // At least 10 rows are awaited so that all the asserted view types can be present.
        waitFor("feed") { home.childFragmentManager.fragments.any { it is HomeAllFragment } && feed().adapter!!.itemCount >= 10 }
        val list = feed()
        val types = (0 until list.adapter!!.itemCount).map { list.adapter!!.getItemViewType(it) }
        // containsAll checks only that each type appears somewhere, in any order or count.
        assertTrue(types.containsAll(listOf(1, 6, 10, 12, 13)))
        // An explicit measure and layout at 1080 by 4000 pixels binds the first rows, so view
        // holders for positions 0 and 3 exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // Clicking the first clickable Compose node of the first row must start
        // CommentWebViewActivity with a web_url containing caseId=101.
        composeNodes(list.findViewHolderForAdapterPosition(0)!!.itemView).first { SemanticsActions.OnClick in it.config }.click()
        val page = shadowOf(main).nextStartedActivity
        assertEquals(CommentWebViewActivity::class.java.name, page.component!!.className)
        assertTrue(page.getStringExtra("web_url")!!.contains("caseId=101"))

        // the feed ad at position 3: exposed once a finger drags the feed (up and back) with it in view, opens its link, 广告 × asks why
        fun drag(from: Float, to: Float) = listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to)
            .forEach { (action, y) -> val t = android.os.SystemClock.uptimeMillis(); list.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0)) }
        // Each attempt drags up and then back, so the list ends near where it started. It repeats
        // until the backend logs the exposure of ad-3.
        waitFor("ad exposed") { drag(300f, 200f); drag(200f, 300f); "ad expose ad-3" in server.outbox() }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the drag's fling settles
        // Looked up again on each use, since the holder at position 3 may be rebound after a
        // click.
        val ad = { composeNodes(list.findViewHolderForAdapterPosition(3)!!.itemView) }
        ad().first { SemanticsActions.OnClick in it.config }.click()
        // The ad opens a web page whose url ends with the backend's click path for ad-3, and the
        // click is also reported to the outbox.
        assertTrue(shadowOf(main).nextStartedActivity.getStringExtra("web_url")!!.endsWith("/ad/click?adid=ad-3"))
        waitFor("ad click") { "ad click3d ad-3" in server.outbox() }
        ad().withText("广告 ×").click()
        // The dislike dialog is found in the HomeAllFragment's own child manager, not in the home
        // fragment's.
        assertTrue(home.childFragmentManager.fragments.single { it is HomeAllFragment }.childFragmentManager.findFragmentByTag("UnLikeDialog") != null)
    }

    @Test
    fun scanningAPcLoginCodeConfirmsItForTheLoggedInUserButOneOfAnotherHostIsNotSent() {
        loginAs(server, "13800000001", "abc12345")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val (main, home) = openHome()
        fun scan(text: String) {
            Thread.sleep(350) // past the scan button's throttle, which counts wall-clock time (the app's clock is not Robolectric's)
            home.requireView().findViewById<View>(R.id.iv_scan).performClick()
            waitFor { true }
            // The QR matrix is painted pixel by pixel into a 240 by 240 bitmap, black where a
            // module is set, and returned as the data extra.
            val code = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
            val picture = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888).apply {
                for (x in 0 until 240) for (y in 0 until 240) setPixel(x, y, if (code[x, y]) Color.BLACK else Color.WHITE)
            }
            // The scan screen never runs: its result is delivered straight to MainActivity for the
            // intent the click started for result.
            shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra("data", picture))
        }
        scan(server.baseUrl().replace("127.0.0.1", "localhost") + "/passport3/qrLogin.jsp?key=other")
        scan(server.baseUrl() + "/passport3/qrLogin.jsp?key=abc")
        waitFor("QR login") { server.outbox().any { it.startsWith("qrLogin 1001") } }
        // A further second of looper time lets any late request arrive. The outbox must then hold
        // exactly one qrLogin, for user 1001 with key abc.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(listOf("qrLogin 1001 {key=abc}"), server.outbox().filter { it.startsWith("qrLogin") })
    }
}
