/*
 * Checks that the home operation popup closes itself on a timer and only then records in App that
 * it has been shown. The flag is shared app-wide, so the test resets it first. The looper clock is
 * then advanced in two steps that bracket the moment the popup closes.
 */
package cn.com.fentara.magazine.modul.operating

import androidx.appcompat.app.AppCompatActivity
import cn.com.fentara.magazine.base.App
import cn.com.fentara.magazine.modul.app.AppRecommendConfig
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class OperatingDialogTest {

    @Test
    fun homePopupClosesItselfAfterEightSeconds() {
        App.hasShowHomeOperationDialog = false
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // No backend is started here, so the cover address reaches nothing and only the timer
        // decides what happens.
        OperatingDialog.newInstance(AppRecommendConfig(appRecommenConfigId = "9", coverPicture = "http://127.0.0.1/none.jpg"))
            .show(home.supportFragmentManager, OperatingDialog.KEY)
        ShadowLooper.idleMainLooper()
        assertNotNull(home.supportFragmentManager.findFragmentByTag(OperatingDialog.KEY))

        // At 7 s the flag is still false; after 2 s more the popup is gone and the flag is set, so
        // the close falls between the two checks.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS)
        assertFalse(App.hasShowHomeOperationDialog)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertNull(home.supportFragmentManager.findFragmentByTag(OperatingDialog.KEY))
        assertTrue(App.hasShowHomeOperationDialog)
    }
}
