package cn.com.fentara.magazine.modul.comment

import backend.BackendServer
import cn.com.fentara.magazine.backend.AppBackend
import cn.com.fentara.magazine.modul.stuffs.dialogView
import cn.com.fentara.magazine.modul.stuffs.logIn
import cn.com.fentara.magazine.modul.stuffs.openProductSheet
import cn.com.fentara.magazine.modul.stuffs.press
import cn.com.fentara.magazine.modul.stuffs.read
import cn.com.fentara.magazine.modul.stuffs.scrollToComments
import cn.com.fentara.magazine.modul.stuffs.tap
import cn.com.fentara.magazine.modul.stuffs.texts
import cn.com.fentara.magazine.modul.stuffs.type
import cn.com.fentara.magazine.modul.stuffs.waitUntil
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast

/** The comments under a product, through its sheet: replies five at a time, like, post, reply, delete. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen: the sheet takes 80% of it
class ProductCommentsTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = AppBackend.start()
        ShadowChoreographer.setPaused(true) // frames come as the test moves the clock, so endless animations cannot hold idle()
    }

    @After
    fun stop() = server.stop()

    private fun comments() = server.read("/intf/listComment?url=/stuff/7011&pageNo=1&pageSize=20&childPageSize=20")

    @Test
    fun repliesOpenFiveAtATimeAndCommentsAreLikedPostedRepliedAndDeleted() {
        logIn() // user 1001, the author of 颜色很温暖
        repeat(6) { server.read("/action/comment/create_utf8.jsp?content=reply$it&url=/stuff/7011&title=x&replyFloor2=1") }
        val sheet = openProductSheet(comments = 16)
        val view = sheet.requireView()
        view.scrollToComments()

        // 这个餐桌在哪买的？ has 7 replies: 5 come with it, the rest on their next page; a tap shows up to 5 more
        view.tap("展开7条回复")
        waitUntil { "reply3" in view.texts() }
        assertFalse("reply4" in view.texts())
        view.tap("展开更多")
        waitUntil { "reply5" in view.texts() }
        view.tap("收起")
        waitUntil { "展开7条回复" in view.texts() }

        view.tap("3") // its like count
        waitUntil { "4" in view.texts() }
        assertTrue("\"likeCount\":4" in comments())

        view.scrollToComments("请文明评论", index = 1) // back up to the comment box above them
        view.tap("请文明评论")
        sheet.dialogView("CommentReplyDialog").apply { type("很实用的餐桌"); tap("发布") }
        waitUntil { ShadowToast.showedToast("发表成功") && sheet.childFragmentManager.findFragmentByTag("CommentReplyDialog") == null }
        assertTrue("很实用的餐桌" in comments())

        view.tap("颜色很温暖") // a tap on a comment replies to it
        sheet.dialogView("CommentReplyDialog").apply { type("谢谢"); tap("发布") }
        waitUntil { "谢谢" in comments() }

        view.press("颜色很温暖") // own comment: the panel offers 删除
        sheet.dialogView("CommentActionDialog").tap("删除")
        sheet.dialogView("AlertDialog").tap("确定")
        waitUntil { "颜色很温暖" !in view.texts() }
        assertTrue(ShadowToast.showedToast("评论已删除"))
        assertFalse("颜色很温暖" in comments())
    }
}
