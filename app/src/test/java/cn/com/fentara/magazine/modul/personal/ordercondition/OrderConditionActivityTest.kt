package cn.com.fentara.magazine.modul.personal.ordercondition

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

/** Order conditions: the designer's saved settings load, change and are saved on the server. */
@RunWith(RobolectricTestRunner::class)
class OrderConditionActivityTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = AppBackend.start()
        PersonalKit.login("13900000002", "design2002")
    }

    @After
    fun stop() = server.stop()

    @Test
    fun conditionsLoadChangeAndSave() {
        val activity = Robolectric.buildActivity(OrderConditionActivity::class.java).setup().get()
        val area = activity.findViewById<EditText>(R.id.tvAreaCount)
        waitFor { area.text.toString() == "100-200" }
        assertTrue(activity.findViewById<TextView>(R.id.tvMHouse).isSelected)
        activity.findViewById<TextView>(R.id.tvPreview).performClick()
        PersonalKit.waitFor { activity.supportFragmentManager.findFragmentByTag("order_preview")?.view != null }
        assertEquals("设计报价：300-500元/㎡", activity.supportFragmentManager.findFragmentByTag("order_preview")!!.requireView().findViewById<TextView>(R.id.tvDesignFee).text.toString())
        activity.findViewById<TextView>(R.id.tvRemote).performClick()
        area.setText("80-120")
        activity.findViewById<TextView>(R.id.tvConfirm).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "保存成功" }

        val again = Robolectric.buildActivity(OrderConditionActivity::class.java).setup().get()
        waitFor { again.findViewById<EditText>(R.id.tvAreaCount).text.toString() == "80-120" }
        assertEquals(listOf(true, true), listOf(again.findViewById<TextView>(R.id.tvRemote).isSelected, again.findViewById<TextView>(R.id.tvMHouse).isSelected))
    }
}
