/*
 * Robolectric test that chains two screens. A click on the privacy page starts the personal-info
 * screen, and the test builds that screen from the captured Intent. It then reads the listed rows,
 * types an e-mail address and taps download. Success is judged from the backend's outbox. Setup
 * order matters: Retrofit is prepared as on a phone before anything builds it, then the backend is
 * started through SettingKit, then the user logs in.
 */
package cn.com.fentara.magazine.modul.personal.setting

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import backend.BackendServer
import com.pc.privacylibrary.R
import cn.com.fentara.magazine.modul.personal.PersonalKit
import cn.com.fentara.magazine.modul.personal.PersonalKit.waitFor
import cn.com.fentara.magazine.modul.personal.setting.compliance.PrivacyActivity
import com.pc.privacylibrary.personalinfo.PersonInfoDownLoadActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Privacy management: the copy of one's personal info, listed and mailed to the address given. */
@RunWith(RobolectricTestRunner::class)
class PrivacyActivityTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        // Must come first; once Retrofit has been loaded its platform is fixed, and these screens
        // touch views from enqueue callbacks.
        SettingKit.retrofitAsOnPhone()
        // SettingKit.backend() rather than AppBackend.start(): it reuses the first port it got,
        // because the app's URLs keep one address for the whole run.
        server = SettingKit.backend()
        PersonalKit.login("13800000001", "abc12345")
    }

    @After
    fun stop() = server.stop()

    @Test
    fun personalInfoIsListedAndMailed() {
        val privacy = Robolectric.buildActivity(PrivacyActivity::class.java).setup().get()
        privacy.findViewById<View>(R.id.csPersonInfoDownLoad).performClick()
        val intent = shadowOf(privacy).nextStartedActivity
        // Only the class name of the started component is compared, so any extras on the Intent do
        // not affect this check.
        assertEquals(PersonInfoDownLoadActivity::class.java.name, intent.component?.className)

        // Built from the captured Intent, so whatever extras the privacy page put on it reach the
        // download screen.
        val download = Robolectric.buildActivity(PersonInfoDownLoadActivity::class.java, intent).setup().get()
        val rows = download.findViewById<LinearLayout>(R.id.llPersonInfo)
        // Collects each row's tvContent text in child order; index 0 is expected to be the name
        // and index 2 the phone number with its middle digits masked.
        val texts = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tvContent).text.toString() }
        assertEquals("李华", texts[0])
        assertEquals("138****0001", texts[2])
        download.findViewById<EditText>(R.id.edtEmail).setText("li@example.com")
        download.findViewById<View>(R.id.tvDownLoad).performClick()
        // The tvKnow view appears only after the download request has returned, so the outbox is
        // read after this wait and not before.
        waitFor { download.findViewById<View>(R.id.tvKnow) != null }
        assertTrue(server.outbox().contains("mail li@example.com personal info of 1001"))
    }
}
