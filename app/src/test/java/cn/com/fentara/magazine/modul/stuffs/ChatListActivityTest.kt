package cn.com.fentara.magazine.modul.stuffs

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.backend.AppBackend
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.modul.designer.chat.ChatListActivity
import com.pc.im.sdk.helper.IMMgr
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** Consultations: a designer's (each user's last message with its unread count, opening the chat) and a user's (each chat named from the backend). */
@RunWith(RobolectricTestRunner::class)
class ChatListActivityTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = AppBackend.start()
        ShadowChoreographer.setPaused(true) // frames come as the test moves the clock, so endless animations cannot hold idle()
    }

    @After
    fun stop() {
        IMMgr.getInstance().logout()
        server.stop()
    }

    @Test
    fun designerSeesTheUsersLastMessageUnreadAndOpensTheirChat() {
        logIn() // user 1001 writes to designer 2001
        send("2001", "想咨询一下客厅设计")
        UserManager.logout()
        logIn("13900000001", "design2001")
        var unread = 0 // the designer's IM has connected once the message counts as unread
        waitUntil(seconds = 20) { IMMgr.getInstance().getTotalUnreadCount { _, n -> unread = n }; unread == 1 }

        val (activity, row) = openFirstChat()
        assertEquals("想咨询一下客厅设计", row.findViewById<TextView>(R.id.mContentTv).text.toString())
        assertEquals("1", row.findViewById<TextView>(R.id.tvUnRead).text.toString())

        row.performClick()
        assertEquals("1001", shadowOf(activity).nextStartedActivity.getStringExtra("param_key_user_id"))
    }

    @Test
    fun userSeesTheirChatWithTheCustomerServiceNamedInMyConsultations() {
        logIn() // user 1001 writes to 客服助手 (40526476), whom the designer tab's service icon opens
        send("40526476", "预算二十万左右，面积九十平")

        val (_, row) = openFirstChat()
        assertEquals("客服助手", row.findViewById<TextView>(R.id.mNameTv).text.toString())
        assertEquals("预算二十万左右，面积九十平", row.findViewById<TextView>(R.id.mContentTv).text.toString())
    }

    /** Opens 我的咨询 and waits for its first row. */
    private fun openFirstChat(): Pair<ChatListActivity, View> {
        val activity = Robolectric.buildActivity(ChatListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.mChatRv)
        waitUntil(seen = { list.adapter?.itemCount }) { list.rowOrNull(0) != null }
        return activity to list.rowOrNull(0)!!
    }

    /** The logged-in user sends [text] to [targetId], once their IM has connected (until then it answers NOT_CONNECTED). */
    private fun send(targetId: String, text: String) {
        var sent: Any? = null
        waitUntil(seconds = 20, seen = { sent }) {
            if (sent != true && sent != false) {
                sent = false
                IMMgr.getInstance().sendTextMessage(targetId, text, object : IRongCallback.ISendMessageCallback {
                    override fun onAttached(message: Message?) {}
                    override fun onSuccess(message: Message?) { sent = true }
                    override fun onError(message: Message?, errorCode: RongIMClient.ErrorCode?) { sent = errorCode }
                })
            }
            sent == true
        }
    }
}
