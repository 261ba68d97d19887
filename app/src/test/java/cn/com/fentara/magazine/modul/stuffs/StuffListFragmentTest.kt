/*
 * Opens the main screen as an H5 link does, with a goods id and a product id, and checks the goods
 * tab. The type tabs and a banner must show, and the product sheet must open over the first sub
 * page, whose list then starts with the linked picture. The page helper finds a sub-list fragment
 * by its type_name argument. The firstTitle helper returns null until that page's first row
 * exists, so both can be polled inside waitUntil. A backend is started per test and stopped after
 * it.
 */
package cn.com.fentara.magazine.modul.stuffs

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import cn.com.fentara.magazine.MainActivity
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.backend.AppBackend
import cn.com.fentara.magazine.common.web.ui.CommentWebViewActivity
import cn.com.fentara.magazine.modul.stuffs.ui.page.home.StuffListFragment
import cn.com.fentara.magazine.modul.stuffs.ui.page.product.ProductDetailDialog
import cn.com.fentara.magazine.modul.stuffs.ui.page.sublist.StuffSubListFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** The goods tab of the main screen: type tabs and banners, and the H5 link to a picture's product. */
@RunWith(RobolectricTestRunner::class)
class StuffListFragmentTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = AppBackend.start()
        ShadowChoreographer.setPaused(true) // frames come as the test moves the clock, so endless animations cannot hold idle()
    }

    @After
    fun stop() = server.stop()

    /**
     * single throws if no sub-list, or more than one, carries the type name. A missing or
     * duplicated tab therefore fails the test here.
     */
    private fun StuffListFragment.page(typeName: String) = childFragmentManager.fragments.filterIsInstance<StuffSubListFragment>()
        .single { it.requireArguments().getString("type_name") == typeName }

    /**
     * Each step is null-aware, so calling this before the page's view or first row exists yields
     * null instead of throwing.
     */
    private fun StuffSubListFragment.firstTitle() = view?.findViewById<RecyclerView>(R.id.mHomeRv)?.rowOrNull(0)
        ?.findViewById<TextView>(R.id.tv_stuff_title)?.text?.toString()

    @Test
    fun h5LinkOpensTheProductOverItsPictureUnderTheTypeTabsAndBanners() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra(MainActivity.EXTRA_FROM_H5, true).putExtra(MainActivity.EXTRA_GOODS_ID, "704").putExtra(MainActivity.EXTRA_PRODUCT_ID, "7041")
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // The fragment is added before it has a view. Waiting for the view lets requireView below
        // succeed.
        waitUntil { activity.supportFragmentManager.fragments.any { it is StuffListFragment && it.view != null } }
        val tab = activity.supportFragmentManager.fragments.filterIsInstance<StuffListFragment>().single()
        val tabs = tab.requireView().findViewById<View>(R.id.tl_stuff)
        // The tabs are compared as an exact ordered list: an extra, missing or reordered tab
        // fails.
        waitUntil(seen = { tabs.texts() }) { tabs.texts() == listOf("全部", "家具", "灯具", "软装") }
        // The banner only has to contain this text, whatever else it shows.
        assertTrue("好物专题1" in tab.requireView().findViewById<View>(R.id.bn_stuff).texts())

        // after a second MainActivity hands the ids to the first page: the picture leads, its product opens
        waitUntil(seconds = 15) { tab.page("全部").childFragmentManager.findFragmentByTag("ProductDetailDialog") != null }
        // The cast cannot see null here, because the wait above already found a fragment under
        // this tag.
        val sheet = tab.page("全部").childFragmentManager.findFragmentByTag("ProductDetailDialog") as ProductDetailDialog
        // The product id from the intent must reach the sheet unchanged as its argument.
        assertEquals("7041", sheet.requireArguments().getString(ProductDetailDialog.EXTRA_PRODUCT_ID))
        waitUntil { tab.page("全部").firstTitle() == "绿植软装" }
        // The sheet is closed before the test ends, so no dialog is left showing when stop runs.
        sheet.dismiss()
    }
}
