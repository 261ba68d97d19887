package cn.com.fentara.magazine.modul.stuffs

import android.view.View
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.ConcatAdapter
import backend.BackendServer
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.backend.AppBackend
import cn.com.fentara.magazine.modul.personal.collect.CollectActivity
import cn.com.fentara.magazine.modul.stuffs.ui.page.collect.StuffCollectFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer

/** The goods page of my collections: what the user collected, and uncollecting after a confirm. */
@RunWith(RobolectricTestRunner::class)
class StuffCollectFragmentTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = AppBackend.start()
        ShadowChoreographer.setPaused(true) // frames come as the test moves the clock, so endless animations cannot hold idle()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun collectedGoodsAreListedAndUncollectedAfterAConfirm() {
        logIn() // user 1001 has collected picture 702
        val activity = Robolectric.buildActivity(CollectActivity::class.java).setup().get()
        waitUntil { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is StuffCollectFragment } }
        val page = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<StuffCollectFragment>().single()
        val list = page.binding.rvCollectList
        // room-paging 2.8.4 (the newest served) can miss the mediator's write made while the list's
        // first read runs (a race in its LimitOffsetPagingSource), leaving the page empty until it
        // reloads. Once the collection is in the database, the user opens the tab, which reloads it.
        var fetched = false
        ((list.adapter as ConcatAdapter).adapters[0] as PagingDataAdapter<*, *>).addLoadStateListener { fetched = fetched || it.mediator?.append?.endOfPaginationReached == true }
        waitUntil { fetched }
        activity.window.decorView.tap("好物 1")
        waitUntil(seen = { list.adapter?.itemCount }) { list.rowOrNull(0)?.findViewById<View>(R.id.tv_stuff_title) != null } // not the footer while loading
        val row = list.rowOrNull(0)!!
        assertEquals("奶油风沙发角落", row.findViewById<TextView>(R.id.tv_stuff_title).text.toString())

        row.findViewById<View>(R.id.ll_stuff_collect_button).performClick()
        page.dialogView("AlertDialog").tap("确定")
        waitUntil { page.binding.nslCollectList.visibility == View.VISIBLE }
        assertEquals("暂无收藏好物~", page.binding.tvCollectListStatus.text.toString())
        assertFalse("702" in server.read("/api/goods/getMyCollectionList?pageNo=1&pageSize=10"))
    }
}
