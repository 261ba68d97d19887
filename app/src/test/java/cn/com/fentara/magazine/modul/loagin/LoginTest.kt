/*
 * Exercises login where one-key login is unavailable: an SMS code behind a slider captcha, and a
 * password login that asks for an image captcha after repeated failures. It also covers the
 * warning shown when the user leaves a login screen. setUp gives each test a fresh backend and a
 * network reported as online. It also initialises IM, so assertLoggedIn can check the user record
 * IM keeps in preferences as well as UserManager. tearDown logs IM out before it stops the server.
 */
package cn.com.fentara.magazine.modul.loagin

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import backend.BackendServer
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.backend.AppBackend
import cn.com.fentara.magazine.common.manager.OneKeyLoginManager
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.common.utils.InitUtils
import cn.com.fentara.magazine.common.widget.sliderCaptcha.CaptchaDialog
import cn.com.fentara.magazine.modul.loagin.mobile.MobileActivity
import cn.com.fentara.magazine.modul.next
import cn.com.fentara.magazine.modul.online
import cn.com.fentara.magazine.modul.waitFor
import cn.com.pc.framwork.utils.app.PreferencesUtils
import com.pc.im.sdk.PcIM
import com.pc.im.sdk.helper.IMMgr
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Login asked for where one-key login is unavailable: SMS login, and password login with its captcha. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        // A new server for each test, so codes issued and wrong answers counted in one test are
        // not seen by another.
        server = AppBackend.start()
        online()
        InitUtils.initIM() // as the app does once the privacy policy is accepted
    }

    @After
    fun tearDown() {
        // IM is logged out first so the next test's login starts with no IM user.
        IMMgr.getInstance().logout()
        server.stop()
    }

    /** The user is saved and handed to IM to log in. */
    private fun assertLoggedIn(accountId: String) {
        assertTrue(UserManager.isLogin())
        assertEquals(accountId, UserManager.getUserId())
        // The account id must appear in quotes inside the stored IM user info string, which shows
        // the login reached IM and not only UserManager.
        assertTrue(PreferencesUtils.getPreference(PcIM.mContext, "pc_im_sdk", "param_key_user_info", "")!!.contains("\"$accountId\""))
    }

    private fun drag(view: View, toX: Float) {
        // Each event has time 0, y 10 and no meta state, and is recycled right after it is
        // dispatched.
        fun touch(action: Int, x: Float) = MotionEvent.obtain(0, 0, action, x, 10f, 0).also { view.dispatchTouchEvent(it); it.recycle() }
        // A down at x 0, one move straight to toX and an up at toX make a single drag of toX
        // pixels.
        touch(MotionEvent.ACTION_DOWN, 0f)
        touch(MotionEvent.ACTION_MOVE, toX)
        touch(MotionEvent.ACTION_UP, toX)
    }

    @Test
    fun smsLoginAfterTheSliderCaptchaWithTheCodeSentAndCountedDown() {
        val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // With one-key login unavailable, this call leads to the SMS login screen, whose start the
        // next line waits for.
        OneKeyLoginManager.login(page)
        waitFor("SMS login screen") { shadowOf(page).peekNextStartedActivity() != null }
        val mobile = next(page, MobileActivity::class.java)
        mobile.findViewById<EditText>(R.id.mPhoneEd).setText("13800000002")
        mobile.findViewById<CheckBox>(R.id.mAgreeCk).isChecked = true
        waitFor { true }
        mobile.findViewById<View>(R.id.mCaptchaTv).performClick()

        val slider = ShadowDialog.getLatestDialog()
        val picture = slider.findViewById<ImageView>(R.id.big_image)
        val piece = slider.findViewById<ImageView>(R.id.small_image)
        val track = slider.findViewById<View>(R.id.slider_bg)
        val button = slider.findViewById<View>(R.id.slider_btn)
        waitFor("slider picture") { picture.drawable is BitmapDrawable }
        // Lays the dialog out 600 px wide so the images and track get real widths; unlaid views
        // report width 0, and the ratios below would have no meaning.
        slider.window!!.decorView.run {
            measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST))
            layout(0, 0, 600, measuredHeight)
        }
        // The server's captcha code is treated as the gap's x in bitmap pixels and scaled to view
        // pixels; e.g. code 150 on a 300 px bitmap shown 600 px wide gives 300.
        val gap = server.captchaCode().toFloat() * picture.width / (picture.drawable as BitmapDrawable).bitmap.width
        // The piece can move picture minus piece, while the knob can move track minus button, so
        // the gap is mapped onto the knob's range: gap 300, picture 600, piece 100, track 460,
        // button 60 gives 300 / 500 × 400 = 240.
        drag(button, gap / (picture.width - piece.width) * (track.width - button.width))
        waitFor("SMS code") { server.smsCode("13800000002") != null }
        val countdown = mobile.findViewById<TextView>(R.id.mCaptchaTv)
        waitFor("countdown") { countdown.text.endsWith("s后再次发送") }
        // After a correct drag the send button stays disabled for the countdown and the slider
        // dialog has closed.
        assertTrue(!countdown.isEnabled && !slider.isShowing)

        // The code is read back from the server, so the test does not depend on which code was
        // sent.
        mobile.findViewById<EditText>(R.id.mCaptchaEd).setText(server.smsCode("13800000002"))
        mobile.findViewById<View>(R.id.mLoginBtn).performClick()
        waitFor("login") { mobile.isFinishing }
        assertLoggedIn("1002")
    }

    @Test
    fun passwordLoginAsksForTheImageCaptchaAfterThreeWrongPasswords() {
        val mobile = Robolectric.buildActivity(MobileActivity::class.java).setup().get()
        mobile.findViewById<View>(R.id.mSmsLoginTv).performClick()
        val login = next(mobile, LoginActivity::class.java)
        val phone = login.findViewById<EditText>(R.id.mPhoneEd)
        // On this screen the field with this id takes the password.
        val password = login.findViewById<EditText>(R.id.mCaptchaEd)
        phone.setText("13900000001")
        password.setText("wrong")
        login.findViewById<CheckBox>(R.id.mAgreeCk).isChecked = true
        // Each attempt waits until the toast count passes its index (at least 1 toast after the
        // first, at least 3 after the third), so the attempts never overlap.
        repeat(3) {
            login.findViewById<View>(R.id.mLoginBtn).performClick()
            waitFor("answer ${it + 1}") { ShadowToast.shownToastCount() > it }
        }
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast())
        val captcha = ShadowDialog.getLatestDialog() as CaptchaDialog
        assertTrue(captcha.isShowing) // the third answer is status 4
        // The code is typed only after the dialog has loaded and holds a cookie.
        waitFor("captcha image") { captcha.cookie != null }
        // The correct password is set before confirming, because confirming the captcha is what
        // leads to the login awaited below.
        password.setText("design2001")
        captcha.findViewById<EditText>(R.id.edt_code_input).setText(server.captchaCode())
        captcha.findViewById<View>(R.id.btn_sure).performClick()
        waitFor("login") { login.isFinishing }
        assertLoggedIn("2001")
    }

    /** Leaving the app from a login screen warns once 500 ms pass; a screen of the app that comes back first, however slowly it opened, does not. */
    @Test
    fun theLeftTheAppWarningShowsOnlyWhenNoScreenOfTheAppCameBack() {
        // The controller is kept instead of the activity, so pause and resume can be driven by
        // hand.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        login.pause()
        Thread.sleep(700) // the next screen takes its time to open
        login.resume()
        // Looper time passes beyond the warning's delay, yet no toast may exist, because a screen
        // of the app came back first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(null, ShadowToast.getTextOfLatestToast())

        login.pause()
        // With no resume this time, the same 600 ms must let the warning show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您当前已离开"))
    }
}
