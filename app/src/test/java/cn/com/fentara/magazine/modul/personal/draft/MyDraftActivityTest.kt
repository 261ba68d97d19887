/*
 * Logs in as a designer, opens the draft box and checks the two drafts the backend holds. It then
 * deletes one of them through the confirm dialog. A second instance of the screen then shows that
 * the deletion reached the backend and did not only change the first list. Rows are read from the
 * RecyclerView's laid-out children, so the counts are counts of laid-out rows.
 */
package cn.com.fentara.magazine.modul.personal.draft

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.backend.AppBackend
import cn.com.fentara.magazine.modul.personal.PersonalKit
import cn.com.fentara.magazine.modul.personal.PersonalKit.tap
import cn.com.fentara.magazine.modul.personal.PersonalKit.waitFor
import cn.com.fentara.magazine.modul.widget.PCAlertDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The draft box: the designer's drafts from the server, and deleting one after confirming. */
@RunWith(RobolectricTestRunner::class)
class MyDraftActivityTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = AppBackend.start()
        PersonalKit.login("13900000001", "design2001")
    }

    @After
    fun stop() = server.stop()

    private fun titles(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_title).text.toString() }.sorted()

    @Test
    fun draftsListAndADeletedOneIsGoneFromTheServer() {
        val activity = Robolectric.buildActivity(MyDraftActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_my_draft)
        waitFor { list.childCount == 2 }
        assertEquals(listOf("未完成的三居案例", "样板间草稿"), titles(list))

        // The row is picked by its title rather than its position, for the same reason.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tv_title).text == "样板间草稿" }
        row.findViewById<TextView>(R.id.tv_delete).performClick()
        waitFor { activity.supportFragmentManager.findFragmentByTag("AlertDialog") is PCAlertDialog }
        // The confirm button is reached through PersonalKit.tap, which works on Compose semantics,
        // so it is found by its text inside the dialog's window.
        tap((activity.supportFragmentManager.findFragmentByTag("AlertDialog") as PCAlertDialog).requireDialog().window!!.decorView, "确定")
        waitFor { list.childCount == 1 }

        val again = Robolectric.buildActivity(MyDraftActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.rv_my_draft)
        waitFor { again.childCount == 1 }
        assertEquals(listOf("未完成的三居案例"), titles(again))
    }
}
