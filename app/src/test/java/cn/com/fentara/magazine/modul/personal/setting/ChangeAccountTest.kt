/*
 * Tests the safety centre's password and phone changes. Each change must pass the slider captcha
 * before an SMS code is sent, and that code is read from the server and typed in. A fresh backend
 * starts for each case after Retrofit is configured. After a successful change the app goes to
 * MainActivity, and a new login with the changed password or phone shows the change was stored.
 * The last case drives the captcha alone: a miss fails it and shows a new puzzle, and a slide onto
 * the gap passes it and closes the dialog.
 */
package cn.com.fentara.magazine.modul.personal.setting

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import backend.BackendServer
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.MainActivity
import cn.com.fentara.magazine.modul.personal.PersonalKit
import cn.com.fentara.magazine.modul.personal.PersonalKit.waitFor
import cn.com.fentara.magazine.common.widget.sliderCaptcha.SliderCaptchaDialog
import cn.com.fentara.magazine.common.widget.sliderCaptcha.SliderCaptchaView
import cn.com.fentara.magazine.modul.personal.setting.compliance.ChangePassWordActivity
import cn.com.fentara.magazine.modul.personal.setting.compliance.ChangePhoneActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The safety centre's changes: password and phone, each behind the slider captcha and an SMS code. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ChangeAccountTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        // Retrofit is set up before the backend starts and before the login, so all requests in
        // the case use that setup.
        SettingKit.retrofitAsOnPhone()
        server = SettingKit.backend()
        PersonalKit.login("13800000001", "abc12345")
    }

    @After
    fun stop() = server.stop()

    @Test
    fun passwordIsResetAfterSliderAndSmsCode() {
        val activity = Robolectric.buildActivity(ChangePassWordActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.tvCaptcha).performClick()
        // sliderDialog returns the captcha dialog the tap just showed.
        val dialog = SettingKit.sliderDialog()
        // slide drags the piece to the gap position held by the server.
        SettingKit.slide(dialog, server)
        waitFor { ShadowToast.getTextOfLatestToast() == "验证码已发送，请留意短信" }
        // The server keeps the code it "sent" for the number, so the test can type the real code.
        activity.findViewById<EditText>(R.id.edPoneCode).setText(server.smsCode("13800000001"))
        activity.findViewById<EditText>(R.id.edNewPwd).setText("newpass123")
        activity.findViewById<EditText>(R.id.edConfirmNewPwd).setText("newpass123")
        activity.findViewById<View>(R.id.btnOk).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "修改成功" }
        // A successful change sends the user to MainActivity, read as the next started activity.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // Logging in with the new password succeeds and gives back the same account.
        PersonalKit.login("13800000001", "newpass123")
        assertEquals("13800000001", UserManager.getLoginAccount().phone)
    }

    @Test
    fun phoneIsBoundAfterSliderAndSmsCode() {
        val activity = Robolectric.buildActivity(ChangePhoneActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.ecPhone).setText("13700000009")
        activity.findViewById<View>(R.id.tvCaptcha).performClick()
        SettingKit.slide(SettingKit.sliderDialog(), server)
        waitFor { ShadowToast.getTextOfLatestToast() == "验证码已发送，请留意短信" }
        activity.findViewById<EditText>(R.id.edPoneCode).setText(server.smsCode("13700000009"))
        activity.findViewById<View>(R.id.btnChange).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "绑定成功" }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // The new phone now logs in with the old password and gives back the same account.
        PersonalKit.login("13700000009", "abc12345")
        assertEquals("李华", UserManager.getLoginAccount().nickName)
    }

    /** The captcha fails a piece let go away from the gap and starts a new puzzle; on the gap it passes and closes. */
    @Test
    fun sliderPassesOnlyOnTheGap() {
        val activity = Robolectric.buildActivity(ChangePhoneActivity::class.java).setup().get()
        val results = mutableListOf<Boolean>()
        // The dialog is shown directly with a callback that records each outcome in order.
        SliderCaptchaDialog(activity, object : SliderCaptchaView.CheckResult {
            override fun onResult(success: Boolean) {
                results += success
            }
        }).show()
        val dialog = SettingKit.sliderDialog()
        val picture = dialog.findViewById<ImageView>(R.id.big_image)
        // The first puzzle's bitmap is kept so a new puzzle can be told apart by identity.
        val firstPuzzle = (picture.drawable as BitmapDrawable).bitmap
        // off = 30 lets the piece go 30 units away from the gap, so the check fails.
        SettingKit.slide(dialog, server, off = 30)
        waitFor { results == listOf(false) }
        assertEquals("验证失败，请重试", ShadowToast.getTextOfLatestToast())
        // After a miss the picture is replaced, so the second slide is against a new puzzle.
        waitFor { (picture.drawable as BitmapDrawable).bitmap !== firstPuzzle }
        SettingKit.slide(dialog, server)
        waitFor { results == listOf(false, true) }
        // A pass closes the dialog, and the callback gets true after the earlier false.
        assertFalse(dialog.isShowing)
    }
}
