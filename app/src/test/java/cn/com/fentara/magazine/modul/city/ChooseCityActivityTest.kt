/*
 * Exercises the city picker launched through the PickCity result contract, with a backend serving
 * the cities. The pick helper starts the picker from a host activity and waits until the hot city
 * 上海 is rendered in Compose. It then runs the given chooser and decodes the picker's result code
 * and intent through PickCity.parseResult.
 */
package cn.com.fentara.magazine.modul.city

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import cn.com.fentara.magazine.backend.AppBackend
import cn.com.fentara.magazine.modul.click
import cn.com.fentara.magazine.modul.composeNodes
import cn.com.fentara.magazine.modul.next
import cn.com.fentara.magazine.modul.text
import cn.com.fentara.magazine.modul.online
import cn.com.fentara.magazine.modul.waitFor
import cn.com.fentara.magazine.modul.withText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The city picker started through PickCity hands the chosen city back: a hot city, or one found by search. */
@RunWith(RobolectricTestRunner::class)
class ChooseCityActivityTest {

    private fun pick(choose: (ChooseCityActivity) -> Unit): String? {
        val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        page.startActivity(PickCity().createIntent(page, "广州"))
        val picker = next(page, ChooseCityActivity::class.java)
        waitFor("cities") { composeNodes(picker.window.decorView).any { it.text() == "上海" } }
        choose(picker)
        // A chooser that leaves the picker open fails here, before any result is parsed.
        assertEquals(true, picker.isFinishing)
        return PickCity().parseResult(shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    @Test
    fun hotCityOrSearchResultGoesBackToTheCaller() {
        val server = AppBackend.start()
        online()
        try {
            assertEquals("上海", pick { composeNodes(it.window.decorView).withText("上海").click() })
            // Search is driven by invoking the text field's SetText action with hz. The last node
            // reading 杭州 is then clicked, since that name may also appear earlier on screen.
            assertEquals("杭州", pick { picker ->
                composeNodes(picker.window.decorView).first { SemanticsActions.SetText in it.config }
                    .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("hz"))
                waitFor { true }
                composeNodes(picker.window.decorView).last { it.text() == "杭州" }.click()
            })
        } finally {
            // The backend is stopped in finally so a failed assertion does not leave it running.
            server.stop()
        }
    }
}
