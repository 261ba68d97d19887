/*
 * Tests a designer's own name and avatar, and adding a member to the designer's team, against a
 * backend started for every case. Each case edits through the screen, picks a generated picture
 * through the gallery result path and saves. It then calls the designer API directly with
 * runBlocking to read what the server stored. The stored image is downloaded and its width
 * compared with the picked picture, which shows the file that was picked is the one that was
 * uploaded.
 */
package cn.com.fentara.magazine.modul.personal.setting

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import backend.BackendServer
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.api.NewDesignerService
import cn.com.fentara.magazine.common.config.HttpConfig
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.modul.personal.PersonalKit
import cn.com.fentara.magazine.modul.personal.PersonalKit.tap
import cn.com.fentara.magazine.modul.personal.PersonalKit.waitFor
import cn.com.fentara.magazine.modul.personal.bean.DesignerInfoBean
import cn.com.fentara.magazine.modul.personal.setting.info.AddTeamActivity
import cn.com.fentara.magazine.modul.personal.setting.info.DesignerInfoActivity
import cn.com.fentara.magazine.network.RetrofitManager
import com.luck.picture.lib.entity.LocalMedia
import java.net.URL
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A designer's own name and avatar, and the members of the designer's team. */
@RunWith(RobolectricTestRunner::class)
class DesignerInfoTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = SettingKit.backend()
        PersonalKit.login("13900000001", "design2001")
    }

    @After
    fun stop() = server.stop()

    @Test
    fun nameAndAvatarAreSavedAndHandedBack() {
        // The screen starts from a bean with the current name and the account's avatar, passed
        // under "data".
        val designer = DesignerInfoBean.CaDesigner().apply { name = "张设计"; img = UserManager.getLoginAccount().img }
        val intent = Intent(RuntimeEnvironment.getApplication(), DesignerInfoActivity::class.java).putExtra("data", designer)
        val activity = Robolectric.buildActivity(DesignerInfoActivity::class.java, intent).setup().get()
        waitFor { "张设计" in PersonalKit.texts(activity.window.decorView) }
        // Types over the name field found in the Compose tree.
        PersonalKit.type(activity.window.decorView, "张设计工作室")
        tap(activity.window.decorView, "修改头像")
        // The cropped picture is 120 pixels wide, the width checked on the stored avatar below.
        SettingKit.pickFromGallery(activity, LocalMedia().apply { cutPath = SettingKit.picture("avatar", 120, 120).path })
        tap(activity.window.decorView, "保存")
        waitFor { activity.isFinishing }

        val result = shadowOf(activity).resultIntent
        // The new name is handed back to the caller under "nickname".
        assertEquals("张设计工作室", result.getStringExtra("nickname"))
        val saved = runBlocking {
            // Reads back through the app's own Retrofit service. runBlocking is needed because
            // designerInfo is a suspend function.
            RetrofitManager.getApiService(HttpConfig.URL_NEW_DESIGNER, NewDesignerService::class.java).designerInfo(hashMapOf("accountId" to "2001"))
        }.data!!.caDesigner!!
        assertEquals("张设计工作室", saved.name)
        // Downloading the stored avatar and finding it 120 wide shows the picked picture was
        // uploaded.
        assertEquals(120, ImageIO.read(URL(saved.img)).width)
    }

    @Test
    fun aMemberIsAddedWithTheCroppedAvatar() {
        val activity = Robolectric.buildActivity(AddTeamActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.mHeaderIv).performClick()
        // the picker hands back the original picture and its square crop
        val original = SettingKit.picture("original", 300, 200)
        SettingKit.pickFromGallery(activity, LocalMedia().apply {
            path = Uri.fromFile(original).toString()
            realPath = original.path
            cutPath = SettingKit.picture("cropped", 120, 120).path
            isCut = true
        })
        // teamAvatarUrl is filled once the upload finishes, so saving before then would send no
        // avatar.
        waitFor { activity.teamAvatarUrl.isNotEmpty() }
        activity.findViewById<EditText>(R.id.mNameEd).setText("钱工")
        activity.findViewById<EditText>(R.id.edPhone).setText("13700000005")
        activity.findViewById<EditText>(R.id.edInto).setText("水电改造")
        activity.findViewById<View>(R.id.tvSave).performClick()
        waitFor { activity.isFinishing }

        val members = runBlocking {
            RetrofitManager.getApiService(HttpConfig.URL_NEW_DESIGNER, NewDesignerService::class.java).designerMember(hashMapOf("accountId" to "2001"))
        }.data!!.members!!
        val added = members.first { it.teamName == "钱工" }
        assertEquals(listOf("13700000005", "水电改造"), listOf(added.teamPhoneNumber, added.teamSummary))
        // A width of 120 rather than 300 shows the cropped file, not the original, became the
        // member's avatar.
        assertEquals(120, ImageIO.read(URL(added.teamAvatarUrl)).width)
    }
}
