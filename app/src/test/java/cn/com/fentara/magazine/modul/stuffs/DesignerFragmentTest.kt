/*
 * Robolectric test of the designers tab on the main screen, run on a 3000dp-tall screen so the
 * list has room to lay out its rows. names() reads only the texts of views that exist.
 * designerTab() selects the tab and waits for the fragment and its full, ordered list. The test
 * then narrows the list in steps: a style picked from a popup, then a city handed back as an
 * activity result. The remaining designers must show that both filters apply together. Finally it
 * taps 了解更多 while logged out, which leads to the login screen, and after logging in to the chat
 * with that designer.
 */
package cn.com.fentara.magazine.modul.stuffs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import cn.com.fentara.magazine.MainActivity
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.backend.AppBackend
import cn.com.fentara.magazine.modul.city.ChooseCityActivity
import cn.com.fentara.magazine.modul.designer.DesignerFragment
import cn.com.fentara.magazine.modul.loagin.mobile.MobileActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The designers tab of the main screen: its list, filters, city and the chat behind 了解更多. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class DesignerFragmentTest {
    private lateinit var server: BackendServer
    /**
     * The names names() looks for; every other text in the list is dropped, and the order on
     * screen is kept.
     */
    private val designers = setOf("张设计", "陈设计工作室", "刘设计")

    @Before
    fun start() {
        server = AppBackend.start()
        ShadowChoreographer.setPaused(true) // frames come as the test moves the clock, so endless animations cannot hold idle()
        // the phone is online: its network offers the internet
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // Marks the active network as offering the internet, so code that asks the
        // ConnectivityManager gets an online answer.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
    }

    @After
    fun stop() = server.stop()

    private fun DesignerFragment.list() = requireView().findViewById<RecyclerView>(R.id.mDesignerRv)

    /**
     * rowOrNull(0) is called for whatever effect it has before texts() is read, and its result is
     * dropped; the filter keeps only the known designers, in screen order.
     */
    private fun DesignerFragment.names() = list().also { it.rowOrNull(0) }.texts().filter { it in designers }

    /** The main screen on its designers tab, once the list has loaded. */
    private fun designerTab(): Pair<MainActivity, DesignerFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Setting selectedItemId switches tabs the way a tap on the bottom bar does.
        activity.findViewById<BottomNavigationView>(R.id.mBottomView).selectedItemId = R.id.menu_designer
        // The fragment is added and given its view asynchronously, so the lookup below waits until
        // one with a view exists.
        waitUntil { activity.supportFragmentManager.fragments.any { it is DesignerFragment && it.view != null } }
        // single() fails if the tab ever holds more than one DesignerFragment.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<DesignerFragment>().single()
        waitUntil(seen = { fragment.list().run { "$isShown ${adapter?.itemCount} ${texts()}" } }) { fragment.names() == listOf("张设计", "陈设计工作室", "刘设计") }
        return activity to fragment
    }

    @Test
    fun designersAreFilteredByStyleAndCityAndLearnMoreOpensTheirChatAfterLogin() {
        val (activity, fragment) = designerTab()
        // the case line formats the case's area, and no designer is marked as locally recommended
        assertTrue("三室两厅 · 120m² · 北京市" in fragment.list().texts())
        assertFalse(fragment.list().texts().any { "本地推荐" in it })

        // Taps the first text inside the style filter; the resulting popup is then taken as the
        // application's latest PopupWindow.
        fragment.requireView().findViewById<View>(R.id.dtv_style).apply { tap(texts().first()) }
        val types = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.rvType)
        // The type list fills asynchronously, so the test waits for its third row before reading
        // or clicking it.
        waitUntil { types.rowOrNull(2) != null }
        assertEquals("北欧", types.rowOrNull(2)!!.findViewById<TextView>(R.id.mTypeText).text.toString())
        types.rowOrNull(2)!!.performClick()
        // Picking that third type leaves two of the three designers, still in their original
        // order.
        waitUntil { fragment.names() == listOf("张设计", "刘设计") }

        // The location permission is granted before the tap, so the tap proceeds with it already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        fragment.requireView().findViewById<View>(R.id.mLocationTv).performClick()
        // The city picker is started for a result; that request is popped here and answered with
        // the "result_choose_city" extra.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ChooseCityActivity::class.java.name, pick.intent.component!!.className)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("result_choose_city", "广州"))
        // This drains the plain started-activity queue as well, so the later nextStarted() sees
        // the login screen and not the picker.
        shadowOf(activity).nextStartedActivity // the picker, answered above
        // With both the style and the city applied, only one designer remains, which shows the two
        // filters combine.
        waitUntil { fragment.names() == listOf("刘设计") }
        assertEquals("广州", fragment.requireView().findViewById<TextView>(R.id.mLocationTv).text.toString())

        fragment.list().tap("了解更多")
        assertEquals(MobileActivity::class.java.name, activity.nextStarted().component!!.className)
        // After logging in, the pending action goes on, and the chat Intent must carry that
        // designer's user id and title.
        logIn()
        val chat = activity.nextStarted()
        assertEquals("2003", chat.getStringExtra("param_key_user_id"))
        assertEquals("刘设计", chat.getStringExtra("param_key_title"))
    }

}
