package cn.com.fentara.magazine.modul.personal.management

import android.widget.TextView
import backend.BackendServer
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.backend.AppBackend
import cn.com.fentara.magazine.modul.personal.PersonalKit
import cn.com.fentara.magazine.modul.personal.PersonalKit.waitFor
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Content management: the designer's card and the case count from the server. */
@RunWith(RobolectricTestRunner::class)
class ManagementActivityTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = AppBackend.start()
        PersonalKit.login("13900000001", "design2001")
    }

    @After
    fun stop() = server.stop()

    @Test
    fun designerCardAndCaseTotalShow() {
        val activity = Robolectric.buildActivity(ManagementActivity::class.java).setup().get()
        waitFor { activity.findViewById<TextView>(R.id.tvCase).text.toString() == "案例作品(3)" }
        waitFor { activity.findViewById<android.view.View>(R.id.infoView).findViewById<TextView>(R.id.tvName).text.toString() == "张设计" }
    }
}
