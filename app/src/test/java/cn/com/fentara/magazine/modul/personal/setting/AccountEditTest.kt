package cn.com.fentara.magazine.modul.personal.setting

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import androidx.compose.ui.semantics.SemanticsActions
import backend.BackendServer
import cn.com.fentara.magazine.backend.AppBackend
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.modul.personal.PersonalKit
import cn.com.fentara.magazine.modul.personal.PersonalKit.tap
import cn.com.fentara.magazine.modul.personal.PersonalKit.waitFor
import cn.com.fentara.magazine.modul.personal.setting.compliance.ChangePersonNameActivity
import cn.com.fentara.magazine.modul.personal.setting.info.InfoActivity
import cn.com.fentara.magazine.common.widget.dialog.SelectPhotoBottomSheet
import cn.com.fentara.magazine.modul.widget.PCAlertDialog
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast

/** Changes of a normal user's own account: nickname and avatar (deleted or picked anew), as the server then gives them back. */
@RunWith(RobolectricTestRunner::class)
class AccountEditTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = AppBackend.start()
        PersonalKit.login("13800000001", "abc12345")
    }

    @After
    fun stop() = server.stop()

    /** The account as the server now tells it, through the app's own login steps. */
    private fun reloadAccount() = UserManager.clear().also { PersonalKit.login("13800000001", "abc12345") }.let { UserManager.getLoginAccount() }

    @Test
    fun nicknameIsSavedAndThePageCloses() {
        val activity = Robolectric.buildActivity(ChangePersonNameActivity::class.java).setup().get()
        assertTrue(PersonalKit.texts(activity.window.decorView).contains("李华"))
        PersonalKit.type(activity.window.decorView, "小李")
        tap(activity.window.decorView, "保存")
        waitFor { activity.isFinishing }
        assertEquals("小李", reloadAccount().nickName)
    }

    @Test
    fun avatarIsDeletedAfterConfirming() {
        val activity = Robolectric.buildActivity(InfoActivity::class.java).setup().get()
        // the delete mark is the clickable just before the nickname row
        val clickables = PersonalKit.clickables(activity.window.decorView)
        val nameRow = clickables.indexOfFirst { n -> PersonalKit.textOf(n) == "李华" }
        clickables[nameRow - 1].config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { activity.supportFragmentManager.findFragmentByTag("AlertDialog") is PCAlertDialog }
        val dialog = activity.supportFragmentManager.findFragmentByTag("AlertDialog") as PCAlertDialog
        tap(dialog.requireDialog().window!!.decorView, "确定")
        waitFor { ShadowToast.getTextOfLatestToast() == "删除头像成功" }
        assertTrue(reloadAccount().img.contains("avatar_default"))
    }

    @Test
    fun avatarIsPickedFromTheGalleryAndUploaded() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val activity = Robolectric.buildActivity(InfoActivity::class.java).setup().get()
        // the avatar is the clickable before its delete mark, which comes before the nickname row
        val clickables = PersonalKit.clickables(activity.window.decorView)
        val nameRow = clickables.indexOfFirst { n -> PersonalKit.textOf(n) == "李华" }
        clickables[nameRow - 2].config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { activity.supportFragmentManager.fragments.any { it is SelectPhotoBottomSheet } }
        val sheet = activity.supportFragmentManager.fragments.first { it is SelectPhotoBottomSheet } as SelectPhotoBottomSheet
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)) // the picker ignores taps in the phone's first 600 ms
        tap(sheet.requireDialog().window!!.decorView, "从手机选择")

        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        val cropped = File(activity.cacheDir, "avatar.png")
        cropped.outputStream().use { Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(LocalMedia().apply { cutPath = cropped.path })))
        waitFor { ShadowToast.getTextOfLatestToast() == "头像修改成功" }
        assertTrue(reloadAccount().img.endsWith("/upload/head-1001"))
    }
}
