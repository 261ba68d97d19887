/*
 * Checks the personal tab of the main screen, logged out and logged in, against a per-test
 * backend. personalTab picks the tab through the bottom navigation and waits until a
 * PersonalFragment has a view. The first test shows that settings lead to the login screen while
 * logged out. After a login, that pending request opens the settings screen and the designer panel
 * appears. The second test turns consulting off through the panel's switch and checks that
 * reopening the switch still shows it off.
 */
package cn.com.fentara.magazine.modul.personal

import android.view.View
import backend.BackendServer
import cn.com.fentara.magazine.MainActivity
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.backend.AppBackend
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.modul.loagin.LoginHelper
import cn.com.fentara.magazine.modul.loagin.mobile.MobileActivity
import cn.com.fentara.magazine.modul.personal.PersonalKit.waitFor
import cn.com.fentara.magazine.modul.personal.setting.SettingActivity
import android.widget.TextView
import cn.com.fentara.magazine.modul.personal.allowask.AllowAskDialog
import org.robolectric.android.controller.ActivityController
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The personal-centre tab of the main screen, before and after a login. */
@RunWith(RobolectricTestRunner::class)
class PersonalFragmentTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = AppBackend.start()
        PersonalKit.online()
        // the preferences may outlive an earlier test's app (PreferenceUtils keeps the first context it is given)
        UserManager.clear()
    }

    @After
    fun stop() = server.stop()

    /** The main screen with its "mine" tab picked, and that tab's fragment. */
    private fun personalTab(controller: ActivityController<MainActivity>): PersonalFragment {
        val activity = controller.get()
        activity.findViewById<BottomNavigationView>(R.id.mBottomView).selectedItemId = R.id.menu_mine
        lateinit var fragment: PersonalFragment
        // Fragments without a view are skipped; fragment is set inside the condition and read only
        // after the condition holds.
        waitFor { activity.supportFragmentManager.fragments.filterIsInstance<PersonalFragment>().firstOrNull { it.view != null }?.also { fragment = it } != null }
        return fragment
    }

    @Test
    fun settingsAskedLoggedOutOpenAfterLoginWithTheDesignerHeader() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val binding = personalTab(controller).binding
        assertEquals("登录/注册", binding.mNameTv.text.toString())

        binding.mSetIv.performClick()
        // Logged out, the settings icon starts the SMS login screen instead of settings.
        assertEquals(MobileActivity::class.java.name, PersonalKit.nextStarted(activity))

        PersonalKit.login("13900000001", "design2001")
        // The login went through PersonalKit rather than the screen, so the status event is sent
        // here and the activity is paused and resumed; the name check below waits for the
        // refreshed tab.
        LoginHelper.sendLoginStatusEvent(activity, true)
        controller.pause().resume()
        waitFor { binding.mNameTv.text.toString() == "张设计" }
        // There is no second click: the settings screen asked for while logged out must be started
        // once the login is reported.
        assertEquals(SettingActivity::class.java.name, PersonalKit.nextStarted(activity))
        assertEquals(View.VISIBLE, binding.dpvPersonalDesignerPanel.visibility)
        assertEquals("1", binding.tvMsg.text.toString())
        assertEquals("客户咨询", binding.tvPersonalConsult.text.toString())
    }

    @Test
    fun consultSwitchOfTheDesignerPanelClosesConsulting() {
        PersonalKit.login("13900000001", "design2001")
        val fragment = personalTab(Robolectric.buildActivity(MainActivity::class.java).setup())
        fun openSwitch(): TextView {
            PersonalKit.tap(fragment.binding.dpvPersonalDesignerPanel, "咨询开关")
            // Found by the tag it is shown with; tap idles the main looper once, so the dialog is
            // already added.
            val dialog = fragment.childFragmentManager.findFragmentByTag("ASK") as AllowAskDialog
            return dialog.requireView().findViewById(R.id.tvOpen)
        }
        val state = openSwitch()
        // The switch first shows the open state loaded from the server; the click below must turn
        // it to the closed state.
        waitFor { state.text == "打开中" }
        fragment.childFragmentManager.findFragmentByTag("ASK")!!.requireView().findViewById<View>(R.id.ivOpen).performClick()
        waitFor { state.text == "已关闭" }
        val again = openSwitch()
        // The identity check makes sure a new dialog's view is read, so the closed state comes
        // from a reload and not from the old view.
        waitFor { again !== state && again.text == "已关闭" }
    }
}
