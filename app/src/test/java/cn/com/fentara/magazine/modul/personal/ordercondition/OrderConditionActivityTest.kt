/*
 * Runs the order-conditions screen against a backend started fresh for every case, so the seeded
 * saved settings are the same each time. The single case waits for the form to fill from the
 * server and checks the preview's design fee. It then selects remote service, takes today in the
 * schedule date picker, edits the area and confirms. A second screen, loaded again from the
 * server, must show the new area with both service types selected.
 */
package cn.com.fentara.magazine.modul.personal.ordercondition

import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.backend.AppBackend
import cn.com.fentara.magazine.modul.personal.PersonalKit
import cn.com.fentara.magazine.modul.personal.PersonalKit.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/** Order conditions: the designer's saved settings load, change and are saved on the server. */
@RunWith(RobolectricTestRunner::class)
class OrderConditionActivityTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        // A new backend per case gives a fresh set of saved conditions, and the login picks the
        // designer whose conditions are seeded.
        server = AppBackend.start()
        PersonalKit.login("13900000002", "design2002")
    }

    @After
    fun stop() = server.stop()

    @Test
    fun conditionsLoadChangeAndSave() {
        val activity = Robolectric.buildActivity(OrderConditionActivity::class.java).setup().get()
        val area = activity.findViewById<EditText>(R.id.tvAreaCount)
        // The form fills only after the network reply, so the area is polled rather than read at
        // once.
        waitFor { area.text.toString() == "100-200" }
        assertTrue(activity.findViewById<TextView>(R.id.tvMHouse).isSelected)
        activity.findViewById<TextView>(R.id.tvPreview).performClick()
        // The preview is found by its "order_preview" tag, and a non-null view means it has been
        // created and can be read.
        PersonalKit.waitFor { activity.supportFragmentManager.findFragmentByTag("order_preview")?.view != null }
        assertEquals("设计报价：300-500元/㎡", activity.supportFragmentManager.findFragmentByTag("order_preview")!!.requireView().findViewById<TextView>(R.id.tvDesignFee).text.toString())
        activity.findViewById<TextView>(R.id.tvRemote).performClick()
        // the schedule date picker opens on today (the saved date has passed), its wheels read that date, 完成 takes it
        activity.findViewById<TextView>(R.id.tvAlTime).performClick()
        val today = Calendar.getInstance()
        // Child 0 of each wheel is read as its current value. Calendar.MONTH is zero-based, so 1
        // is added; for example, March is 2 and shows as 3月.
        assertEquals(listOf("${today[Calendar.YEAR]}年", "${today[Calendar.MONTH] + 1}月", "${today[Calendar.DAY_OF_MONTH]}日"),
            listOf(R.id.year, R.id.month, R.id.day).map { (activity.findViewById<ViewGroup>(it).getChildAt(0) as TextView).text.toString() })
        activity.findViewById<TextView>(R.id.tv_finish).performClick()
        // %tF formats a date as year-month-day with zero padding, the form the date field shows
        // once 完成 is tapped.
        assertEquals("%tF".format(today), activity.findViewById<TextView>(R.id.tvAlTime).text.toString())
        area.setText("80-120")
        activity.findViewById<TextView>(R.id.tvConfirm).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "保存成功" }

        val again = Robolectric.buildActivity(OrderConditionActivity::class.java).setup().get()
        waitFor { again.findViewById<EditText>(R.id.tvAreaCount).text.toString() == "80-120" }
        // The reloaded screen has both the newly chosen remote option and the kept house option
        // selected, so choices add up instead of replacing each other.
        assertEquals(listOf(true, true), listOf(again.findViewById<TextView>(R.id.tvRemote).isSelected, again.findViewById<TextView>(R.id.tvMHouse).isSelected))
    }
}
