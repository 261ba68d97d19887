/*
 * Opens content management for a logged-in designer and waits for the case total and the
 * designer's name card, both loaded from the backend. It then switches the case page's status
 * tabs. For each tab it checks the item count of the case adapter found inside the list's
 * ConcatAdapter.
 */
package cn.com.fentara.magazine.modul.personal.management

import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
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
        // the status tabs ask for the app's status numbers: 2 passed, 1 under review
        val page = activity.supportFragmentManager.fragments.filterIsInstance<ManagementCaseFragment>().single().requireView()
        // The list chains several adapters, and only the single ManagementCaseAdapter holds the
        // cases whose count changes with the tab.
        val cases = (page.findViewById<RecyclerView>(R.id.rvCase).adapter as ConcatAdapter).adapters.filterIsInstance<ManagementCaseAdapter>().single()
        page.findViewById<android.view.View>(R.id.tvReview).performClick()
        waitFor { cases.itemCount == 2 }
        page.findViewById<android.view.View>(R.id.tvUnderReview).performClick()
        // Each click's answer is awaited before the next, so the count moves from 2 to 1 only once
        // the second tab's data has arrived.
        waitFor { cases.itemCount == 1 }
    }
}
