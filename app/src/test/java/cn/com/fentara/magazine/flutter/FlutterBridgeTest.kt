/*
 * Checks the native side of the Flutter bridge through FlutterBoost, after startProviders has run
 * the app's initialisation. A bare activity is the page native routes start from. The web-view
 * route opens CommentWebViewActivity with the given web_url. The picture-detail route picks the
 * entry at index, so 1 picks p2, and stores the list in the pictureListLocalData preference. The
 * consultation route, with nobody logged in, opens MobileActivity. getNativeInfo is answered with
 * exactly four keys.
 */
package cn.com.fentara.magazine.flutter

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import cn.com.fentara.magazine.ShellTestSupport.startProviders
import cn.com.fentara.magazine.ShellTestSupport.waitUntil
import cn.com.fentara.magazine.common.utils.PreferenceUtils
import cn.com.fentara.magazine.common.web.ui.CommentWebViewActivity
import cn.com.fentara.magazine.modul.loagin.mobile.MobileActivity
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FlutterBridgeTest {

    /**
     * Builds route options for any page name and arguments, always with request code 7.
     */
    private fun route(page: String, arguments: Map<String, Any>) =
        FlutterBoostRouteOptions.Builder().pageName(page).arguments(arguments).requestCode(7).build()

    @Test
    fun nativeRoutesOpenTheirPagesAndNativeInfoIsAnswered() {
        startProviders()
        val flutterPage = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val boost = FlutterBoost.instance()

        boost.pushNativeRoute(route(FlutterPathConfig.comWebView, mapOf("web_url" to "http://127.0.0.1/case/1", "web_title" to "案例")))
        val web = shadowOf(flutterPage).nextStartedActivity
        assertEquals(CommentWebViewActivity::class.java.name, web.component?.className)
        assertEquals("http://127.0.0.1/case/1", web.getStringExtra("web_url"))

        boost.pushNativeRoute(route(FlutterPathConfig.scPictureDetailPage,
            mapOf("index" to 1, "dataList" to listOf(mapOf("id" to "p1"), mapOf("id" to "p2")))))
        assertTrue(shadowOf(flutterPage).nextStartedActivity.getStringExtra("web_url")!!.endsWith("atlasArt?picId=p2&showNavBar=0"))
        assertTrue(PreferenceUtils.getPreference("web_location", "pictureListLocalData", "").contains("\"picId\":\"p2\""))

        // asking for a consultation logged out leads to login instead of the chat
        boost.pushNativeRoute(route(FlutterPathConfig.scConsultDetailVC, mapOf("imUserId" to "2001", "closeIm" to false)))
        var login: Intent? = null
        // The login screen opens later, so the started-activity queue is polled. The also keeps
        // the first intent found, because reading the queue removes that intent.
        waitUntil { (login ?: shadowOf(flutterPage).nextStartedActivity.also { login = it }) != null }
        assertEquals(MobileActivity::class.java.name, login!!.component?.className)

        boost.sendEventToNative("getNativeInfo", mapOf("isTestHttpEnv" to "", "userToken" to "", "AppInfoEnv" to ""))
        val reply = boost.eventsSentToFlutter().last()
        assertEquals("getNativeInfo", reply.key)
        // The key set is compared exactly, so an extra or missing key fails the test. Of the three
        // keys sent, only isTestHttpEnv comes back.
        assertEquals(setOf("isTestHttpEnv", "keyAppInfoAppDeviceId", "keyAppInfoAppVersionCode", "keyAppInfoAppVersionName"), reply.value.keys)
    }
}
