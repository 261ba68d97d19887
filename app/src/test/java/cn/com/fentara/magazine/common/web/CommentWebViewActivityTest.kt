/*
 * Tests CommentWebViewActivity the way a page would use it. Each test opens the activity through
 * JumpUtils.toWebActivity from a plain host activity. It then calls the two JavaScript interfaces
 * that the WebView holds. Answers come back as javascript: URLs loaded into the WebView. So post
 * sends a message, drains the main looper and returns the JSON argument parsed out of the newest
 * loaded URL. The tests cover device info, local storage, unknown actions, location, the top bar's
 * back and share hooks, login and logout, sharing, the file input, saving images and a full-screen
 * video that reports its like back.
 */
package cn.com.fentara.magazine.common.web

import android.app.Activity
import android.webkit.WebView
import androidx.media3.ui.PlayerView
import cn.com.fentara.magazine.backend.AppBackend
import cn.com.fentara.magazine.common.web.ui.CommentWebViewActivity
import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.CommonTestKit
import cn.com.fentara.magazine.common.Constants
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.common.share.ShareDialog
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.common.video.VideoPlayActivity
import cn.com.fentara.magazine.modul.loagin.mobile.MobileActivity
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import cn.com.fentara.magazine.common.widget.dialog.SelectPhotoBottomSheet
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The H5 container: the page opened through start(), its top bar, and the bridge's answers into the page. */
@RunWith(RobolectricTestRunner::class)
class CommentWebViewActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun backend() {
            AppBackend.start(0)
        }
    }

    private lateinit var page: ActivityController<CommentWebViewActivity>
    /**
     * The WebView is the first child of flWeb rather than a binding field, so it is looked up on
     * every access.
     */
    private val webView: WebView get() = page.get().binding.flWeb.getChildAt(0) as WebView

    @Before
    fun open() {
        CommonTestKit.startApp()
        // toWebActivity only records the started intent on the host. The container is then built
        // from that same intent, so it gets exactly the extras the jump sets.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        JumpUtils.toWebActivity(host, "https://m.homesite.example/case/1?showNavBar=1", "案例")
        page = Robolectric.buildActivity(CommentWebViewActivity::class.java, shadowOf(host).nextStartedActivity).setup()
    }

    /** What the page's `pcBabbyFramework.postMessage` does; returns what its callback is called with, if anything. */
    private fun post(action: String, data: String? = null, callback: String = "cb.$action"): JSONObject? {
        // The URL before the post is kept so that an action which answers nothing, or answers
        // later, yields null instead of an older answer.
        val before = shadowOf(webView).lastLoadedUrl
        val bridge = shadowOf(webView).getJavascriptInterface("pcBabbyFramework") as WebViewInjector
        // action, callback and id 7 are always sent, while data is added only when given. data is
        // inserted raw, so it must already be valid JSON.
        bridge.postMessage("{\"action\":\"$action\",\"callback\":\"$callback\",\"id\":\"7\"" + (data?.let { ",\"data\":$it" } ?: "") + "}")
        // Answers are posted to the main looper, so the looper is drained before the last loaded
        // URL is read.
        ShadowLooper.idleMainLooper()
        return shadowOf(webView).lastLoadedUrl.takeIf { it != before }?.let(::callbackArgument)
    }

    /**
     * Takes the text between the first "f.call(t," and the last ");})()" as the JSON argument. A
     * script that does not start with javascript: fails the test and shows the script.
     */
    private fun callbackArgument(script: String): JSONObject {
        assertTrue(script, script.startsWith("javascript:"))
        return JSONObject(script.substringAfter("f.call(t,").substringBeforeLast(");})()"))
    }

    @Test
    fun pageGetsAnswersAndSetsTheTopBarBackAndShare() {
        // While being set up, the page is told that it is shown: the loaded script mentions
        // _webOnShow.
        assertTrue(shadowOf(webView).lastLoadedUrl.contains("_webOnShow"))
        val info = post("getAppAndDeviceParameters")!!
        // Each answer echoes the posted id and action next to its data.
        assertEquals("7", info.getString("id"))
        assertEquals("getAppAndDeviceParameters", info.getString("action"))
        assertEquals("Android", info.getJSONObject("data").getString("X-Platform"))
        assertEquals("success", post("saveDataToLocal", """{"key":"k","value":"v1"}""")!!.getString("result"))
        assertEquals("v1", post("getLocalData", """{"key":"k"}""")!!.getJSONObject("data").getString("value"))
        // An action the bridge does not know is still answered, with result unsupported.
        assertEquals("unsupported", post("noSuchAction")!!.getString("result"))
        // With fine location granted, the location answer arrives later. The test waits for the
        // callback name in the URL, and the result is the string false.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        post("getAppLocation")
        CommonTestKit.waitFor("the location answer") { shadowOf(webView).lastLoadedUrl.contains("cb.getAppLocation") }
        assertEquals("false", callbackArgument(shadowOf(webView).lastLoadedUrl).getString("result"))

        // The second interface, PCJSKitObj, returns values directly instead of through a callback;
        // login is false before logIn.
        val kit = shadowOf(webView).getJavascriptInterface("PCJSKitObj") as PCHouseWebViewJavaScriptInterface
        assertEquals(RuntimeEnvironment.getApplication().packageName, kit.appId())
        assertEquals(false, kit.login())
        assertEquals("Android", kit.platform())

        val header = page.get().binding.csHeader
        // backAction and pageShareAction carry JavaScript literals, such as 'back1'. These are
        // later passed verbatim as the argument to window.backAction and window.pageShareAction.
        assertEquals("success", post("changeTopBar", """{"title":"我的案例","backAction":"'back1'","pageShareAction":"'share1'"}""")!!.getString("result"))
        ShadowLooper.idleMainLooper()
        assertEquals("我的案例", header.findViewById<android.widget.TextView>(cn.com.fentara.magazine.R.id.tv_header_title).text.toString())
        header.findViewById<android.view.View>(cn.com.fentara.magazine.R.id.img_share).performClick()
        assertEquals("javascript:window.pageShareAction&&window.pageShareAction('share1')", shadowOf(webView).lastLoadedUrl)
        // Once changeTopBar has set a backAction, back is handed to the page and the activity
        // stays open.
        page.get().onBackPressedDispatcher.onBackPressed()
        assertEquals("javascript:window.backAction&&window.backAction('back1')", shadowOf(webView).lastLoadedUrl)
        assertTrue(!page.get().isFinishing)

        // backTo is the page's way to close the container.
        assertEquals("success", post("backTo", "{}")!!.getString("result"))
        assertTrue(page.get().isFinishing)
    }

    @Test
    fun pageAsksForTheLoginAndGetsTheUserOnceLoggedIn() {
        // With isNeededToLogin true and nobody logged in, there is no immediate answer. The login
        // screen starts, and onLogin is called only after the login completes.
        assertNull(post("getLoginParameters", """{"isNeededToLogin":true}""", "onLogin"))
        assertEquals(MobileActivity::class.java.name, shadowOf(page.get()).nextStartedActivity.component!!.className)

        CommonTestKit.logIn()
        CommonTestKit.waitFor("the page's login callback") { shadowOf(webView).lastLoadedUrl.contains("onLogin") }
        val login = callbackArgument(shadowOf(webView).lastLoadedUrl)
        assertEquals("1001", login.getJSONObject("data").getString("uid"))
        assertTrue((shadowOf(webView).getJavascriptInterface("PCJSKitObj") as PCHouseWebViewJavaScriptInterface).login())
    }

    @Test
    fun pageLogsTheUserOut() {
        CommonTestKit.logIn()
        // Logging in sets Constants.COOKIE; logOut must clear both the login state and the cookie.
        assertTrue(Constants.COOKIE.isNotEmpty())

        post("logOut")
        assertFalse(UserManager.isLogin())
        assertEquals("", Constants.COOKIE)
        // When logged out and not requiring login, the answer carries no data field.
        assertFalse(post("getLoginParameters", """{"isNeededToLogin":false}""")!!.has("data"))
    }

    @Test
    fun pageSharesToWechatAndHearsWhereItWent() {
        // Installing a package named com.tencent.mm makes WeChat appear present, so the share
        // dialog offers it.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        val url = "https://m.homesite.example/case/1"
        assertEquals("success", post("appShare", """{"shareCallBack":"onShared","webPage":{"title":"案例","url":"$url","descr":"好看"}}""")!!.getString("result"))
        // appShare shows ShareDialog under the tag ShareFragment.
        val dialog = page.get().supportFragmentManager.findFragmentByTag("ShareFragment") as ShareDialog

        dialog.doShareWechat()
        ShadowLooper.idleMainLooper()
        // sharedSoFar lists every share made through ShareAction; the last entry is this one.
        val shared = ShareAction.sharedSoFar().last()
        assertEquals(SHARE_MEDIA.WEIXIN, shared.platform)
        assertEquals(url, shared.media.toUrl())
        val result = callbackArgument(shadowOf(webView).lastLoadedUrl)
        assertTrue(shadowOf(webView).lastLoadedUrl.contains("onShared"))
        // The shareCallBack named in the request hears platform 0 after the WEIXIN share.
        assertEquals(0, result.getJSONObject("data").getInt("platform"))
    }

    @Test
    fun pageFileInputGetsThePicturePickedInTheSheet() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        var answer: Array<Uri>? = null
        // Asks for a single file of type image, with capture off.
        val chooser = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent()
        }
        // A true return means the chrome client keeps the callback and will answer through it.
        assertTrue(shadowOf(webView).webChromeClient!!.onShowFileChooser(webView, ValueCallback { answer = it }, chooser))
        ShadowLooper.idleMainLooper()
        val sheet = page.get().supportFragmentManager.findFragmentByTag(SelectPhotoBottomSheet::class.simpleName) as SelectPhotoBottomSheet
        // The picker ignores a second tap within 600 ms of the clock's start (Robolectric's clock starts near 0).
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        // The sheet's album button.
        SelectPhotoBottomSheet::class.java.getDeclaredMethod("pickPhoto", String::class.java).apply { isAccessible = true }.invoke(sheet, "")
        ShadowLooper.idleMainLooper()
        // The gallery is started for a result from the container, so its answer is delivered with
        // receiveResult.
        val gallery = shadowOf(page.get()).nextStartedActivityForResult

        val picked = File(page.get().cacheDir, "picked.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The result is built with PictureSelector's own helper. It holds one LocalMedia whose
        // path and real path are a 3-byte file in the cache.
        shadowOf(page.get()).receiveResult(gallery.intent, android.app.Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(LocalMedia().apply { realPath = picked.path; path = picked.path })))
        ShadowLooper.idleMainLooper()
        // The page must receive exactly one URI, from the app's FileProvider authority. Reading it
        // back gives the 3 bytes that were written.
        val uri = requireNotNull(answer) { "no answer from ${gallery.intent.component} (${gallery.requestCode})" }.single()
        assertEquals("cn.com.fentara.magazine.fileprovider", uri.authority)
        assertEquals(3, page.get().contentResolver.openInputStream(uri)!!.readBytes().size)
    }

    @Test
    fun pageSavesItsPictureAndHearsFalseForOneThatIsNotBase64() {
        // saveImage is posted twice, each time with its own callback name, so the wait can tell
        // the two answers apart. The data URL must succeed with its toast; the string that is not
        // Base64 must answer false with a different toast.
        val png = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAUAAAAJCAIAAAB1z3HJAAAAEUlEQVR4nGOQkzuBjBgGmA8AvgIttUcuThoAAAAASUVORK5CYII="
        for ((callback, image, answer) in listOf(Triple("cb.good", png, "success 已保存至相册"), Triple("cb.bad", "not-base64-@@@", "false 保存失败"))) {
            post("saveImage", """{"image":"$image"}""", callback)
            CommonTestKit.waitFor("the page's answer") { shadowOf(webView).lastLoadedUrl.contains(callback) }
            // The result and the latest toast are joined with a space, so one assertion covers
            // both.
            assertEquals(answer, callbackArgument(shadowOf(webView).lastLoadedUrl).getString("result") + " " + ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun pagePlaysAVideoFullScreenAndHearsTheLikeMadeThere() {
        CommonTestKit.logIn()
        // The video address is the backend's /img/video301.mp4, with the base taken from the
        // backend.url system property.
        val url = System.getProperty("backend.url") + "/img/video301.mp4"
        // The request carries likeNum 20. After one like, the page must hear 21 and isLike true.
        assertEquals("success", post("playVideoInfullScreen", """{"type":2,"url":"$url","sourceId":"301","sourceType":1,"likeNum":20,"collectionNum":8}""")!!.getString("result"))
        val started = shadowOf(page.get()).nextStartedActivityForResult
        // The started intent is built into a real VideoPlayActivity, so its player gets the same
        // URL.
        val video = Robolectric.buildActivity(VideoPlayActivity::class.java, started.intent).setup().get()
        assertEquals(url, video.player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertFalse(video.findViewById<PlayerView>(R.id.sv_video).useController) // the screen draws its own controls

        video.findViewById<View>(R.id.fl_video_like).performClick()
        // The like goes through the backend, so the count is polled until it shows 21, which is 20
        // plus one.
        CommonTestKit.waitFor("the like") { video.findViewById<TextView>(R.id.tv_video_like_num).text.toString() == "21" }
        video.onBackPressedDispatcher.onBackPressed()
        assertTrue(video.isFinishing)
        // The video's result code and intent are handed to the container with receiveResult. The
        // container then answers playInfoUpdateCallBack.
        shadowOf(page.get()).receiveResult(started.intent, shadowOf(video).resultCode, shadowOf(video).resultIntent)
        val update = callbackArgument(shadowOf(webView).lastLoadedUrl)
        assertTrue(shadowOf(webView).lastLoadedUrl.contains("playInfoUpdateCallBack"))
        assertEquals(21, update.getJSONObject("data").getInt("likeNum"))
        assertTrue(update.getJSONObject("data").getBoolean("isLike"))
    }
}
