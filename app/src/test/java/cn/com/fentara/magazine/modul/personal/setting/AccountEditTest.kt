/*
 * Tests a normal user's changes to their own account: the nickname, and the avatar deleted or
 * picked anew. A fresh backend starts for every case. Each check reads the account back through
 * reloadAccount, which clears the cached user and logs in again, so the values come from the
 * server rather than memory. The screens are Compose, so rows are found and tapped through their
 * semantics nodes by text or by order.
 */
package cn.com.fentara.magazine.modul.personal.setting

import androidx.compose.ui.semantics.SemanticsActions
import backend.BackendServer
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.modul.personal.PersonalKit
import cn.com.fentara.magazine.modul.personal.PersonalKit.tap
import cn.com.fentara.magazine.modul.personal.PersonalKit.waitFor
import cn.com.fentara.magazine.modul.personal.setting.compliance.ChangePersonNameActivity
import cn.com.fentara.magazine.modul.personal.setting.compliance.PersonInfoActivity
import cn.com.fentara.magazine.modul.personal.setting.info.InfoActivity
import cn.com.fentara.magazine.modul.widget.PCAlertDialog
import com.luck.picture.lib.entity.LocalMedia
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** Changes of a normal user's own account: nickname and avatar (deleted or picked anew), as the server then gives them back. */
@RunWith(RobolectricTestRunner::class)
class AccountEditTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        // Each case gets its own backend, so the nickname and avatar start from their seeded
        // values.
        server = SettingKit.backend()
        PersonalKit.login("13800000001", "abc12345")
    }

    @After
    fun stop() = server.stop()

    /** The account as the server now tells it, through the app's own login steps. */
    private fun reloadAccount() = UserManager.clear().also { PersonalKit.login("13800000001", "abc12345") }.let { UserManager.getLoginAccount() }

    @Test
    fun nicknameIsSavedThePageClosesAndTheInfoPageAndEditorShowIt() {
        val info = Robolectric.buildActivity(PersonInfoActivity::class.java).setup()
        assertTrue(PersonalKit.texts(info.get().window.decorView).contains("李华"))
        tap(info.get().window.decorView, "昵称")
        // The editor is built from the intent the info page started, as when its nickname row is
        // tapped.
        val activity = Robolectric.buildActivity(ChangePersonNameActivity::class.java, shadowOf(info.get()).nextStartedActivity).setup().get()
        // The info page is paused and stopped, as it would be while covered by the editor.
        info.pause().stop()
        assertTrue(PersonalKit.texts(activity.window.decorView).contains("李华"))
        PersonalKit.type(activity.window.decorView, "小李")
        tap(activity.window.decorView, "保存")
        waitFor { activity.isFinishing }
        // Restarting and resuming the info page is what brings back the new nickname, checked
        // below.
        info.restart().resume()
        waitFor { PersonalKit.texts(info.get().window.decorView).contains("小李") }
        // A new editor opened without extras still shows the new nickname, so it reads the current
        // account.
        val again = Robolectric.buildActivity(ChangePersonNameActivity::class.java).setup()
        assertTrue(PersonalKit.texts(again.get().window.decorView).contains("小李"))
        // closed, and their last frames run, so no Compose frame of theirs is left pending for the next test
        listOf(again, info).forEach { it.pause().stop().destroy() }
        // Lets the final frames of the destroyed screens run before the account is reloaded.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals("小李", reloadAccount().nickName)
    }

    @Test
    fun avatarIsDeletedAfterConfirming() {
        val activity = Robolectric.buildActivity(InfoActivity::class.java).setup().get()
        // the delete mark is the clickable just before the nickname row
        val clickables = PersonalKit.clickables(activity.window.decorView)
        // Finds the nickname row's position among the clickable nodes, which are kept in screen
        // order.
        val nameRow = clickables.indexOfFirst { n -> PersonalKit.textOf(n) == "李华" }
        // The OnClick action of the semantics node is invoked directly, as a tap on the delete
        // mark would.
        clickables[nameRow - 1].config[SemanticsActions.OnClick].action!!.invoke()
        // The confirmation is a PCAlertDialog shown under the "AlertDialog" tag, and it can appear
        // a frame after the tap.
        waitFor { activity.supportFragmentManager.findFragmentByTag("AlertDialog") is PCAlertDialog }
        val dialog = activity.supportFragmentManager.findFragmentByTag("AlertDialog") as PCAlertDialog
        tap(dialog.requireDialog().window!!.decorView, "确定")
        waitFor { ShadowToast.getTextOfLatestToast() == "删除头像成功" }
        // After deletion the server gives back its default avatar.
        assertTrue(reloadAccount().img.contains("avatar_default"))
    }

    @Test
    fun avatarIsPickedFromTheGalleryAndUploaded() {
        val activity = Robolectric.buildActivity(InfoActivity::class.java).setup().get()
        // the avatar is the clickable before its delete mark, which comes before the nickname row
        val clickables = PersonalKit.clickables(activity.window.decorView)
        val nameRow = clickables.indexOfFirst { n -> PersonalKit.textOf(n) == "李华" }
        // Two places before the nickname row is the avatar itself, which opens the picker.
        clickables[nameRow - 2].config[SemanticsActions.OnClick].action!!.invoke()
        // pickFromGallery returns a 120×120 picture as the cropped result.
        SettingKit.pickFromGallery(activity, LocalMedia().apply { cutPath = SettingKit.picture("avatar", 120, 120).path })
        waitFor { ShadowToast.getTextOfLatestToast() == "头像修改成功" }
        // The stored avatar points at the uploaded file's path on the server.
        assertTrue(reloadAccount().img.endsWith("/upload/head-1001"))
    }
}
