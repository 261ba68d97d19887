/*
 * Drives the goods list screen, opened on one picture id, along a single user path against a local
 * backend. The feed loads, a tap on a row's label starts the gallery activity, and a like tapped
 * while logged out leads to the mobile login screen, then counts once logged in. A fresh backend
 * is started before each test and stopped after it. All waiting goes through the shared waitUntil,
 * rowOrNull and nextStarted steps, which move the main looper's clock while the app's requests
 * finish.
 */
package cn.com.fentara.magazine.modul.stuffs

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.backend.AppBackend
import cn.com.fentara.magazine.modul.loagin.mobile.MobileActivity
import cn.com.fentara.magazine.modul.stuffs.ui.page.list.StuffListActivity
import cn.com.fentara.magazine.modul.stuffs.ui.page.preview.StuffPreviewActivity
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

/** The goods list opened on one picture: its feed, the gallery from a row, a like asked for before login. */
@RunWith(RobolectricTestRunner::class)
class StuffListActivityTest {
    /**
     * Set in start, which JUnit runs before each test, and read again by stop after it.
     */
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = AppBackend.start()
        ShadowChoreographer.setPaused(true) // frames come as the test moves the clock, so endless animations cannot hold idle()
    }

    @After
    fun stop() = server.stop()

    /**
     * Non-null form of rowOrNull, for rows the test has already waited for. It throws a
     * NullPointerException if the row still cannot be laid out.
     */
    private fun RecyclerView.row(position: Int): View = rowOrNull(position)!!

    @Test
    fun feedStartsAtThePictureOpensTheTappedOneInTheGalleryAndLikesAfterLogin() {
        // The picture id goes in as a string extra. The title asserted on row 0 below shows the
        // feed begins at that picture.
        val intent = Intent(RuntimeEnvironment.getApplication(), StuffListActivity::class.java).putExtra(StuffListActivity.EXTRA_PIC_ID, "702")
        val activity = Robolectric.buildActivity(StuffListActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_stuff_list)
        // At least five rows are needed, since row 3 is tapped below and row 0 is read twice.
        waitUntil { list.adapter!!.itemCount >= 5 }
        assertEquals("奶油风沙发角落", list.row(0).findViewById<TextView>(R.id.tv_stuff_title).text.toString())

        // row 3 follows the recommend row: the gallery opens on that picture
        list.row(3).findViewById<View>(R.id.iv_stuff_label).performClick()
        // Robolectric only records started activities, so the intent the list sent is taken from
        // its shadow and built into the gallery here, with exactly the extras the list put in.
        val gallery = Robolectric.buildActivity(StuffPreviewActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        waitUntil(seen = { gallery.window.decorView.texts() }) { "极简吊灯" in gallery.window.decorView.texts() }

        list.row(0).findViewById<View>(R.id.ll_stuff_like_button).performClick()
        assertEquals(MobileActivity::class.java.name, activity.nextStarted().component!!.className)
        logIn()
        // The like only counts after login, so the row's count text is polled until it contains
        // "14". The seen lambda puts the current text into the failure message.
        waitUntil(seen = { list.row(0).findViewById<TextView>(R.id.tv_stuff_like_count).text }) { "14" in list.row(0).findViewById<TextView>(R.id.tv_stuff_like_count).text.toString() }
        assertTrue(activity.findViewById<View>(R.id.hl_stuff_list).isShown)
    }
}
