package cn.com.fentara.magazine.modul.stuffs

import android.content.Intent
import android.net.Uri
import backend.BackendServer
import cn.com.fentara.magazine.backend.AppBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/** The product sheet opened from a goods card: the product, its comments, the way to buy it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen: the sheet takes 80% of it
class ProductDetailDialogTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = AppBackend.start()
        ShadowChoreographer.setPaused(true) // frames come as the test moves the clock, so endless animations cannot hold idle()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun sheetShowsTheProductWithItsCommentsAndBuysInTheBrowser() {
        val sheet = openProductSheet()
        val view = sheet.requireView()
        assertTrue(view.texts().containsAll(listOf("实木餐桌", "¥ 1999", "好物榜", "去购买")))

        view.scrollToComments()
        // newest first, as the server lists them; up to two replies show at once
        val comments = listOf("颜色很温暖", "这个餐桌在哪买的？", "链接在商品里哦")
        assertEquals(comments, view.texts().filter { it in comments })

        view.tap("去购买")
        val browser = shadowOf(sheet.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(Uri.parse(server.baseUrl() + "/product/7011.html"), browser.data)
    }
}
