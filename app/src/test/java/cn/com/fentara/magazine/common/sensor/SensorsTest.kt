/*
 * Starts a local backend whose outbox records what the analytics SDK sends and puts the phone on a
 * validated Wi-Fi network. The test then fires events before consent, after consent and after a
 * password login. sent() turns each outbox line carrying a "sensors <event> " prefix into the JSON
 * after it, so the asserts read event properties directly.
 */
package cn.com.fentara.magazine.common.sensor

import android.Manifest
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import backend.BackendServer
import cn.com.fentara.magazine.backend.AppBackend
import cn.com.fentara.magazine.common.CommonTestKit
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Analytics: the events the app tracks reach the Sensors server with their properties, and only once the user has consented. */
@RunWith(RobolectricTestRunner::class)
class SensorsTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun backend() {
            server = AppBackend.start(0)
        }
    }

    /**
     * Lines without exactly that prefix are ignored, and an event that was never sent gives an
     * empty list.
     */
    private fun sent(event: String) = server.outbox().filter { it.startsWith("sensors $event ") }.map { JSONObject(it.substringAfter("sensors $event ")) }

    /** The phone is on Wi-Fi (the SDK sends only on a network it may use) and may read the network state, as apps with that permission can. */
    private fun onWifi() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // The active network gets Wi-Fi transport with internet and validated capabilities, the
        // state the SDK checks before sending.
        shadowOf(connectivity).setNetworkCapabilities(connectivity!!.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
    }

    @Test
    fun eventsAreSentWithTheirPropertiesOnlyAfterConsentAndNameTheUserOnceLoggedIn() {
        onWifi()
        // Fired before startApp, so there is no consent yet. The empty PChouseEntranceClick list
        // checked later shows this event was dropped and not queued until consent.
        SensorsManager.senPChouseEntranceClick("首页", "设计师榜单")
        CommonTestKit.startApp()

        SensorsManager.senPChouseLikeButtonClick(true, "视频", "客厅", "301", "")
        // flush() pushes queued events out now instead of waiting for the SDK's own timing. The
        // upload still runs on other threads, hence waitFor.
        SensorsDataAPI.sharedInstance().flush()
        CommonTestKit.waitFor("the like event") { sent("PChouseClickTheLikeButton").isNotEmpty() }
        val like = sent("PChouseClickTheLikeButton").single()
        assertEquals(true, like.getBoolean("PChouse_Success_or_not"))
        assertEquals("视频", like.getString("PChouse_belong_page"))
        assertEquals("301", like.getString("PChouse_content_id"))
        // An empty detail URL argument leaves that property out of the event entirely.
        assertFalse(like.has("PChouse_content_detail_url"))
        // Before login the user type is the guest value, and the platform property is added to
        // each event.
        assertEquals("游客", like.getString("pchouse_user_type"))
        assertEquals("Android", like.getString("platform_type"))
        assertEquals(emptyList<JSONObject>(), sent("PChouseEntranceClick"))

        // Once logged in, the user is named on the profile and on later events.
        CommonTestKit.logIn()

        SensorsManager.senPChouseOnlineClick("2001")
        SensorsDataAPI.sharedInstance().flush()
        CommonTestKit.waitFor("the event after login") { sent("PChouseOnlineClick").isNotEmpty() }
        val event = sent("PChouseOnlineClick").single()
        assertEquals(true, event.getBoolean("pchouse_is_login"))
        assertEquals("注册普通用户", event.getString("pchouse_user_type"))
        // last() reads the newest profile_set line, the one written after login, which names the
        // seed account's user id.
        assertEquals("1001", sent("profile_set").last().getString("pchouse_user_id"))
    }
}
