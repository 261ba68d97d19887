/*
 * Drives ShareDialog with Robolectric on a fixed screen size. In the page tests, a web page asks
 * for the sheet through its JavaScript bridge, the poster item asks the page script to draw a
 * poster, and the script's reply decides what the sheet offers. Other sheets are shown straight
 * from a FragmentActivity. Each test starts the app after consent with the WeChat package
 * installed and frames paused, so settle() moves the clock in 50 ms steps. Shares are read from
 * ShareAction.sharedSoFar() and result codes from the setShareResult callback.
 */
package cn.com.fentara.magazine.common.share

import android.app.Activity
import android.content.ClipboardManager
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import cn.com.fentara.magazine.backend.AppBackend
import cn.com.fentara.magazine.common.CommonTestKit
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.common.web.WebViewInjector
import cn.com.fentara.magazine.common.web.ui.CommentWebViewActivity
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMWeb
import java.io.ByteArrayOutputStream
import java.util.Base64
import java.util.concurrent.TimeUnit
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The share sheet: the page's poster (drawn by the page, then shared), copying a link, and the choice of what WeChat gets. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ShareDialogTest {
    companion object {
        @BeforeClass @JvmStatic
        fun backend() {
            AppBackend.start(0)
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun wechatInstalled() {
        ShadowChoreographer.setPaused(true) // frames come as the test moves the clock, so the poster's endless spinner cannot hold idle()
        CommonTestKit.startApp()
        // Registering com.tencent.mm makes the sheet treat WeChat as installed. The last test
        // removes it to check the missing-client path.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
    }

    /** Frames come only as the clock moves (see wechatInstalled), and with them the sheet's transactions and layout. */
    private fun settle(millis: Long = 300) = repeat((millis / 50).toInt()) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS) }

    /**
     * Every tap is followed by settle(), since with frames paused nothing the tap posts would run
     * otherwise.
     */
    private fun tap(root: android.view.View, text: String) {
        CommonTestKit.tapText(root, text)
        settle()
    }

    /**
     * Null once the dialog has been dismissed and its removal has run.
     */
    private fun sheet(host: FragmentActivity) = host.supportFragmentManager.findFragmentByTag(ShareDialog.KEY) as ShareDialog?

    /** A page that offers a poster opens the sheet, whose poster item asks the page's script to draw it. */
    private fun pageAskedForPoster(): Pair<WebView, ShareDialog> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        JumpUtils.toWebActivity(host, "https://m.homesite.example/case/1", "案例")
        val page = Robolectric.buildActivity(CommentWebViewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The page's WebView is the first child of flWeb, and its bridge object is found under the
        // name the page registered.
        val webView = page.binding.flWeb.getChildAt(0) as WebView
        (shadowOf(webView).getJavascriptInterface("pcBabbyFramework") as WebViewInjector).postMessage(
            """{"action":"appShare","callback":"cb","id":"1","data":{"shareCallBack":"onShared","posterCreatAction":"makePoster",""" +
                """"webPage":{"title":"案例","url":"https://m.homesite.example/case/1"}}}"""
        )
        // The appShare message names makePoster as the script that draws the poster and onShared
        // as the one told about a share, so the sheet opens with a poster item.
        settle()
        val dialog = sheet(page)!!
        tap(dialog.requireView(), "生成海报")
        // The poster script's evaluation callback is the hook the tests use to answer as the page.
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("makePoster"))
        return webView to dialog
    }

    /** The page's script answers a drawn poster (a PNG data URL). */
    private fun posterDrawn(webView: WebView) {
        // A real 4×4 PNG is encoded so the sheet has a decodable image to get back.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The value arrives JSON-quoted, the way evaluateJavascript returns strings, hence the
        // escaped quotes around the data URL.
        shadowOf(webView).lastEvaluatedJavascriptCallback.onReceiveValue("\"data:image/png;base64,${Base64.getEncoder().encodeToString(png.toByteArray())}\"")
        settle(1000)
    }

    @Test
    fun pagePosterIsDrawnAndSharedToMoments() {
        val (webView, dialog) = pageAskedForPoster()
        posterDrawn(webView)
        assertTrue(CommonTestKit.texts(dialog.requireView()).contains("保存图片"))
        assertFalse(CommonTestKit.texts(dialog.requireView()).contains("复制链接"))

        tap(dialog.requireView(), "朋友圈")
        val shared = ShareAction.sharedSoFar().last()
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, shared.platform)
        // The media is checked by its toString form, an image of some byte count rather than a web
        // link.
        assertTrue(shared.media.toString(), shared.media.toString().matches(Regex("UMImage\\{\\d+ bytes}")))
        assertTrue(shadowOf(webView).lastLoadedUrl.contains("onShared"))
        // The share is reported to the page by loading a URL that calls onShared with platform 1
        // for moments.
        assertTrue(shadowOf(webView).lastLoadedUrl.contains("\"platform\":1"))
    }

    @Test
    fun pagePosterIsSavedToTheGallery() {
        val (webView, dialog) = pageAskedForPoster()
        posterDrawn(webView)
        tap(dialog.requireView(), "保存图片")
        assertEquals("已保存至相册", ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isAdded)
    }

    @Test
    fun pageThatDrawsNoPosterIsAskedTwentyOneTimesThenTheSheetOffersTheLinkAgain() {
        val (webView, dialog) = pageAskedForPoster()
        val asked = mutableSetOf<Any>()
        // Each null reply makes the sheet ask again with a new callback, so 21 distinct callbacks
        // collected in the set mean 21 separate requests.
        repeat(21) {
            val script = shadowOf(webView).lastEvaluatedJavascriptCallback
            asked += script
            script.onReceiveValue("null")
            settle(500)
        }
        assertEquals(21, asked.size)
        // The newest callback is one of the 21, so no 22nd request was made.
        assertTrue(shadowOf(webView).lastEvaluatedJavascriptCallback in asked)
        // The extra 2500 ms lets the sheet finish going back to its link layout after the last
        // failed try.
        settle(2500)
        val texts = CommonTestKit.texts(dialog.requireView())
        assertTrue(texts.toString(), texts.containsAll(listOf("生成海报", "复制链接")))
        assertFalse(texts.contains("保存图片"))
    }

    private fun nativeSheet(item: AppShareItem, results: MutableList<Int>): Pair<FragmentActivity, ShareDialog> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Result codes per the asserts: 0 for a chat share, 1 for moments and 3 for copying a
        // link.
        ShareDialog.newInstance().setAppShareItem(item).setShareResult { results += it }.show(host.supportFragmentManager, ShareDialog.KEY)
        settle()
        return host to sheet(host)!!
    }

    @Test
    fun screenCopiesItsLink() {
        val results = mutableListOf<Int>()
        val url = "https://m.homesite.example/stuff/9"
        val (host, dialog) = nativeSheet(AppShareItem(webPage = AppShareItem.WebPage(title = "单品", url = url)), results)
        assertFalse(CommonTestKit.texts(dialog.requireView()).contains("生成海报"))

        tap(dialog.requireView(), "复制链接")
        assertEquals(url, app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        assertEquals(listOf(3), results)
        settle()
        // Copying also dismisses the sheet, so once settled it is no longer found by its tag.
        assertNull(sheet(host))
    }

    @Test
    fun aSheetMadeAgainAfterARotationStillCopiesItsLink() {
        val url = "https://m.homesite.example/stuff/9"
        val before = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        ShareDialog.newInstance().setAppShareItem(AppShareItem(webPage = AppShareItem.WebPage(title = "单品", url = url)))
            .show(before.get().supportFragmentManager, ShareDialog.KEY)
        settle()
        val state = Bundle()
        // Saving state, destroying the activity and building a new one from that Bundle acts as a
        // rotation: the fragment manager recreates the sheet, which must still hold its link.
        before.pause().stop().saveInstanceState(state).destroy()
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup(state).get()
        settle()

        tap(sheet(screen)!!.requireView(), "复制链接")
        assertEquals(url, app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun miniProgramGoesToWechatAsItselfAndToMomentsAsItsPageAndNowhereWithoutWechat() {
        val results = mutableListOf<Int>()
        val item = AppShareItem(miniProgram = AppShareItem.MiniProgram(path = "/pages/case?id=1", userName = "gh_1", webpageUrl = "https://m.homesite.example/case/1", title = "案例"))

        tap(nativeSheet(item, results).second.requireView(), "微信")
        // To chats the mini program goes as a UMMin carrying its path; to moments it goes as a
        // UMWeb built from its web page.
        assertEquals("/pages/case?id=1", (ShareAction.sharedSoFar().last().media as UMMin).path)
        tap(nativeSheet(item, results).second.requireView(), "朋友圈")
        val moments = ShareAction.sharedSoFar().last()
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, moments.platform)
        assertTrue(moments.media is UMWeb)
        assertEquals(listOf(0, 1), results)

        shadowOf(app.packageManager).removePackage("com.tencent.mm")
        // The share count is taken before the tap to show that no ShareAction is added without the
        // app.
        val count = ShareAction.sharedSoFar().size
        tap(nativeSheet(item, results).second.requireView(), "微信")
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast())
        assertEquals(count, ShareAction.sharedSoFar().size)
        // A refused share reports no result, so only the two earlier codes remain.
        assertEquals(listOf(0, 1), results)
    }
}
