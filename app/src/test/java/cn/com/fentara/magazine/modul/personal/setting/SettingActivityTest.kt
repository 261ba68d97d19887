/*
 * Robolectric tests of the settings page and the safety centre. Items are found by their visible
 * label: PersonalKit.tap searches the decor view for it, and opens() then pops the next started
 * Intent. Actions that start nothing are checked by their effect instead: clearing the cache shows
 * a toast, and logging out ends the session and finishes the page.
 */
package cn.com.fentara.magazine.modul.personal.setting

import android.app.Activity
import backend.BackendServer
import cn.com.fentara.magazine.backend.AppBackend
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.modul.personal.PersonalKit
import cn.com.fentara.magazine.modul.personal.PersonalKit.tap
import cn.com.fentara.magazine.modul.personal.setting.compliance.ChangePassWordActivity
import cn.com.fentara.magazine.modul.personal.setting.compliance.ChangePhoneActivity
import cn.com.fentara.magazine.modul.personal.setting.compliance.PersonInfoActivity
import cn.com.fentara.magazine.modul.personal.setting.compliance.PrivacyActivity
import cn.com.fentara.magazine.modul.personal.setting.compliance.SafetyCenterActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The settings page and the safety centre: where each item leads, clearing the cache, logging out. */
@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = AppBackend.start()
        PersonalKit.login("13800000001", "abc12345")
    }

    @After
    fun stop() = server.stop()

    /**
     * Returns the class name of the activity the tap started, or null if it started none, so a
     * wrong label fails assertEquals instead of throwing. Each call pops that Intent, so the next
     * call cannot see the previous one.
     */
    private fun Activity.opens(item: String): String? {
        tap(window.decorView, item)
        return shadowOf(this).nextStartedActivity?.component?.className
    }

    @Test
    fun itemsOpenTheirPagesAndLogoutEndsTheSession() {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertEquals(PersonInfoActivity::class.java.name, activity.opens("个人信息"))
        assertEquals(SafetyCenterActivity::class.java.name, activity.opens("账号与安全"))
        assertEquals(PrivacyActivity::class.java.name, activity.opens("隐私管理"))
        // Clearing the cache starts no activity, so it is checked through the latest toast.
        tap(activity.window.decorView, "清理缓存")
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast())

        // Logout is tapped last because it finishes the activity; taps after it would act on a
        // finishing page.
        tap(activity.window.decorView, "退出账号")
        assertFalse(UserManager.isLogin())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun safetyCentreLeadsToPasswordAndPhone() {
        val activity = Robolectric.buildActivity(SafetyCenterActivity::class.java).setup().get()
        assertEquals(ChangePassWordActivity::class.java.name, activity.opens("登录密码"))
        assertEquals(ChangePhoneActivity::class.java.name, activity.opens("修改手机号码"))
    }
}
