/*
 * Reaches the gallery as a user does: it opens the goods list on picture 701, taps the first row's
 * label image, and builds the activity the list started from the recorded intent. It then pages
 * right through Compose semantics and taps the product label on the visible page. It checks the
 * product id the sheet gets, and taps like while logged out to reach the login screen. labelViews
 * walks classic views, while tapBeside works on Compose nodes.
 */
package cn.com.fentara.magazine.modul.stuffs

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.semantics.SemanticsActions
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.backend.AppBackend
import cn.com.fentara.magazine.modul.loagin.mobile.MobileActivity
import cn.com.fentara.magazine.modul.stuffs.ui.page.list.StuffListActivity
import cn.com.fentara.magazine.modul.stuffs.ui.page.preview.StuffPreviewActivity
import cn.com.fentara.magazine.modul.stuffs.ui.page.product.ProductDetailDialog
import cn.com.fentara.magazine.modul.stuffs.ui.view.StuffLabelView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** The full-screen gallery of goods pictures: paging, labels opening products, a like asking for login. */
@RunWith(RobolectricTestRunner::class)
class StuffPreviewActivityTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = AppBackend.start()
        ShadowChoreographer.setPaused(true) // frames come as the test moves the clock, so endless animations cannot hold idle()
    }

    @After
    fun stop() = server.stop()

    /**
     * Depth-first walk that collects every StuffLabelView. It does not descend into a label view,
     * and leaves that are not groups add nothing.
     */
    private fun View.labelViews(): List<StuffLabelView> =
        if (this is StuffLabelView) listOf(this) else (this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).labelViews() } } ?: emptyList()

    /** Taps the button drawn just before the count [text]. */
    private fun View.tapBeside(text: String) {
        // The count is matched by its exact text. first throws if no node shows it.
        val count = nodes().first { it.text() == text }
        // Of the siblings drawn before the count, the last clickable one is taken, which is the
        // nearest button ahead of it. For example, siblings [like button, "13"] leave [like
        // button], and that is tapped. If no clickable sibling comes before the count, last
        // throws.
        count.parent!!.children.takeWhile { it.id != count.id }.last { SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Lets the click's work run on the main looper for 100 ms.
        idle()
    }

    @Test
    fun galleryPagesLoadTheirDetailsLabelsOpenProductsAndALikeAsksForLogin() {
        val intent = Intent(RuntimeEnvironment.getApplication(), StuffListActivity::class.java).putExtra(StuffListActivity.EXTRA_PIC_ID, "701")
        val list = Robolectric.buildActivity(StuffListActivity::class.java, intent).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.rv_stuff_list)
        // rowOrNull stays null until the list has data and can lay the row out.
        waitUntil { rows.rowOrNull(0) != null }
        rows.rowOrNull(0)!!.findViewById<View>(R.id.iv_stuff_label).performClick()
        val gallery = Robolectric.buildActivity(StuffPreviewActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val screen = gallery.window.decorView
        // containsAll ignores order, so only the presence of title, author and count is checked.
        waitUntil(seen = { screen.texts() }) { screen.texts().containsAll(listOf("原木餐桌搭配", "张设计", "12")) }

        // The first node offering PageRight is taken as the pager. Invoking it turns the page
        // without a swipe gesture.
        screen.nodes().first { SemanticsActions.PageRight in it.config }.config[SemanticsActions.PageRight].action!!.invoke()
        waitUntil { screen.texts().containsAll(listOf("奶油风沙发角落", "陈设计工作室", "13")) }

        // Label views of more than one page can be in the tree. Only one whose x on screen falls
        // in 0 until the screen width is taken: with a width of 1080, a label at x 1200 is
        // skipped.
        screen.labelViews().first { IntArray(2).also(it::getLocationOnScreen)[0] in 0 until screen.width }.findViewById<FrameLayout>(R.id.fl_stuff_label).getChildAt(0).performClick()
        idle()
        val sheet = gallery.supportFragmentManager.findFragmentByTag("ProductDetailDialog") as ProductDetailDialog
        // The label on the second page must open product 7021.
        assertEquals("7021", sheet.requireArguments().getString(ProductDetailDialog.EXTRA_PRODUCT_ID))
        sheet.dismiss()
        // Lets the dismissal finish, so the next node search sees the gallery without the sheet.
        idle()

        // "13" is the like count of the current page, so this taps its like button.
        screen.tapBeside("13")
        assertEquals(MobileActivity::class.java.name, gallery.nextStarted().component!!.className)
    }
}
