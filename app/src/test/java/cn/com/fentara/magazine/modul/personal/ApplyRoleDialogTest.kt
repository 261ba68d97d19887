/*
 * Covers the role sheet that a logged-in plain user opens from the personal tab, and goes through
 * both of its choices in one session. Setup starts a backend, marks the network online and logs in
 * through PersonalKit, whose waitFor idles the main looper until a condition holds or 10 s pass.
 * The talent choice opens a second dialog whose save button puts a picture in the gallery and
 * closes the sheet. The designer choice then starts a web page whose URL is built on the server's
 * base URL, and leaves the stored account with type 3.
 */
package cn.com.fentara.magazine.modul.personal

import android.provider.MediaStore
import backend.BackendServer
import cn.com.fentara.magazine.MainActivity
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.backend.AppBackend
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.modul.personal.PersonalKit.tap
import cn.com.fentara.magazine.modul.personal.PersonalKit.waitFor
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The sheet a plain user opens from the verify badge: become a talent (save the QR code) or a designer. */
@RunWith(RobolectricTestRunner::class)
class ApplyRoleDialogTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = AppBackend.start()
        PersonalKit.online()
        PersonalKit.login("13800000001", "abc12345")
    }

    @After
    fun stop() = server.stop()

    @Test
    fun talentSavesTheQrCodeAndDesignerOpensTheVerifyPage() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.mBottomView).selectedItemId = R.id.menu_mine
        lateinit var fragment: PersonalFragment
        // Fragments without a view are skipped; fragment is assigned inside the condition and read
        // only once that condition has held.
        waitFor { activity.supportFragmentManager.fragments.filterIsInstance<PersonalFragment>().firstOrNull { it.view != null }?.also { fragment = it } != null }
        // Called twice; the sheet is looked up by tag each time because saving the QR code removes
        // the first one.
        fun openSheet(): ApplyRoleDialog {
            fragment.binding.mDesignerTv.performClick()
            waitFor { fragment.childFragmentManager.findFragmentByTag(ApplyRoleDialog.KEY)?.let { it as ApplyRoleDialog }?.dialog?.isShowing == true }
            return fragment.childFragmentManager.findFragmentByTag(ApplyRoleDialog.KEY) as ApplyRoleDialog
        }

        tap(openSheet().requireDialog().window!!.decorView, "成为达人")
        waitFor { "请扫码添加客服认证成为达人" in PersonalKit.texts(ShadowDialog.getLatestDialog().window!!.decorView) }
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "保存二维码")
        // the QR picture is fetched and put in the gallery
        val gallery = shadowOf(activity.contentResolver)
        // Robolectric's content resolver records inserts, and the saved picture is recognised by
        // the prefix of its display name.
        waitFor { gallery.insertStatements.any { it.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).startsWith("PcHouse_") } }
        waitFor { ShadowToast.getTextOfLatestToast() == "已保存至相册" }
        // The first sheet must be gone before openSheet runs again, or it could return the old
        // one.
        waitFor { fragment.childFragmentManager.findFragmentByTag(ApplyRoleDialog.KEY) == null }

        tap(openSheet().requireDialog().window!!.decorView, "成为设计师")
        val web = shadowOf(activity).nextStartedActivity
        // The expected URL is built from the server's own base URL, so it holds wherever the
        // server is listening.
        assertEquals(server.baseUrl() + "/v-api/#/cmsArt?cmsIds=3154243&type=self&role=1", web.getStringExtra("web_url"))
        assertEquals(3, UserManager.getLoginAccount().type)
    }
}
