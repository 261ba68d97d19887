package cn.com.fentara.magazine.linkedme

import android.content.Intent
import android.net.Uri
import backend.BackendServer
import cn.com.fentara.magazine.DebugActivity
import cn.com.fentara.magazine.MainActivity
import cn.com.fentara.magazine.ShellTestSupport.startProviders
import cn.com.fentara.magazine.ShellTestSupport.waitUntil
import cn.com.fentara.magazine.backend.AppBackend
import cn.com.fentara.magazine.common.utils.PreferenceUtils
import cn.com.fentara.magazine.flutter.FlutterBoostBaseActivity
import cn.com.fentara.magazine.modul.navigation.DispatchUtil
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            server = AppBackend.start(0)
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = server.stop()
    }

    @Test
    fun linkProtocolOpensItsPageOnceConsentIsStored() {
        startProviders()
        // Both consent entries are written before the activity is built, because the test expects
        // forwarding only once consent is stored.
        PreferenceUtils.setPreferences("PCHouse_sp", "privacy_status", true)
        PreferenceUtils.setPreferences("PCHouse_sp", "privacy_update_time", "2024-01-01 00:00:00")
        val protocol = """{"target":"goodsArtListPage","id":"12","productId":"34"}"""
        // The JSON is URI-encoded so its quotes and braces survive as the value of the single
        // protocol query parameter.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("lkme://linkedme?protocol=" + Uri.encode(protocol)))

        val activity = Robolectric.buildActivity(UriSchemeProcessActivity::class.java, link).setup().get()
        // Forwarding may finish asynchronously, so the test polls until the activity finishes
        // before reading what it started.
        waitUntil { activity.isFinishing }

        // The id and productId from the protocol must arrive as the goods and product extras, here
        // 12 and 34, with the from-H5 flag set.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertEquals("12", next.getStringExtra(MainActivity.EXTRA_GOODS_ID))
        assertEquals("34", next.getStringExtra(MainActivity.EXTRA_PRODUCT_ID))
        assertTrue(next.getBooleanExtra(MainActivity.EXTRA_FROM_H5, false))
    }

    @Test
    fun eachTargetOpensItsPageAndProtocolsWithoutAKnownTargetOpenNothing() {
        startProviders()
        // any Hilt screen of the app may dispatch (the product sheet is a Hilt fragment)
        val host = Robolectric.buildActivity(DebugActivity::class.java, Intent().putExtra("extra_from_app", true)).setup().get()
        // Labels what a protocol opened: the Flutter page url, a browser link, the started
        // activity's simple class name, or ProductDetailDialog when only the sheet appeared. Null
        // means nothing opened.
        fun opened(protocol: String): String? {
            DispatchUtil.dispatch(host, protocol)
            // Idling the main looper lets posted dispatch work run before the started intent is
            // read.
            ShadowLooper.idleMainLooper()
            // When no activity started, a shown product sheet is removed at once with commitNow,
            // so the next protocol's lookup cannot find a stale dialog.
            val next = shadowOf(host).nextStartedActivity
                ?: return host.supportFragmentManager.findFragmentByTag("ProductDetailDialog")
                    ?.also { host.supportFragmentManager.beginTransaction().remove(it).commitNow() }
                    ?.javaClass?.simpleName
            return when {
                // Flutter pages share one activity class, so they are told apart by the url extra,
                // for example flutter searchMainPage.
                next.component?.className == FlutterBoostBaseActivity::class.java.name -> "flutter " + next.getStringExtra("url")
                // Out-of-app links leave as ACTION_VIEW intents and are labelled by their data
                // string.
                next.action == Intent.ACTION_VIEW -> next.dataString
                else -> next.component?.className?.substringAfterLast('.')
            }
        }

        // Malformed JSON, JSON without a target and an unknown target all map to null: neither an
        // activity nor the product sheet may appear.
        val expected = mapOf(
            """{"target":"globalSearchResult","keyWord":"沙发","index":1}""" to "flutter searchResultPage",
            """{"target":"globalSearchPage"}""" to "flutter searchMainPage",
            """{"target":"webView-internalLink","url":"http://127.0.0.1/a","title":"A"}""" to "CommentWebViewActivity",
            """{"target":"webView-outApp","url":"http://127.0.0.1/b"}""" to "http://127.0.0.1/b",
            """{"target":"goodsArtDetailPage","id":"5"}""" to "StuffListActivity",
            """{"target":"businessSpace"}""" to "flutter businessSpacePage",
            """{"target":"goodsArtProductSheet","id":5}""" to "ProductDetailDialog",
            """{"target":"collectContentPage"}""" to "CollectActivity",
            """{"target":"publishTopicAction","topicName":"晒晒我家"}""" to "PostTopicComposeActivity",
            """{"target":"houseCase"}""" to "flutter houseCasePage",
            """{"target":"imConsultingService","userId":"2001","title":"设计师"}""" to "ChatActivity",
            """{"target":"goodsArtListPage","id":"5"}""" to "MainActivity",
            """{"target":"trendListPage"}""" to "TrendListActivity",
            "not json" to null,
            """{"id":"5"}""" to null,
            """{"target":"unknownPage"}""" to null,
        )
        // Comparing whole maps reports every mismatched target in one failure. The protocols run
        // in the map's insertion order on one host.
        assertEquals(expected, expected.mapValues { opened(it.key) })
    }
}
