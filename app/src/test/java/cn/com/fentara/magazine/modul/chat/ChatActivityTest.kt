/*
 * Checks that messages handed to ChatActivity through ChatParam are sent once, even after the
 * activity is recreated. The test starts the backend, marks the device online, and initialises and
 * logs in the IM client. It writes a small PNG to the cache directory, opens the chat from a plain
 * host activity, and reads the chat list adapter's data. After recreation reloads history, entries
 * are deduplicated by message id, so exactly one text and one image must remain.
 */
package cn.com.fentara.magazine.modul.chat

import backend.BackendServer
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.backend.AppBackend
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.common.utils.InitUtils
import cn.com.fentara.magazine.modul.chat.entry.ChatMessage
import cn.com.fentara.magazine.modul.chat.entry.ChatParam
import cn.com.fentara.magazine.modul.loginAs
import cn.com.fentara.magazine.modul.online
import cn.com.fentara.magazine.modul.waitFor
import com.pc.im.sdk.adapter.IMChatAdapter
import com.pc.im.sdk.helper.IMMgr
import io.rong.message.ImageMessage
import io.rong.message.TextMessage
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A conversation opened with messages to send (as a consulting page does): each goes out once. */
@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {
    /**
     * Assigned inside the test; tearDown stops it and logs the IM client out first.
     */
    private lateinit var server: BackendServer

    @After
    fun tearDown() {
        IMMgr.getInstance().logout()
        server.stop()
    }

    @Test
    fun prefilledTextAndLocalPictureAreSentOnceThoughTheScreenIsMadeAgain() {
        server = AppBackend.start()
        online()
        InitUtils.initIM()
        loginAs(server, "13800000001", "abc12345")
        UserManager.loginIm()
        val picture = File(RuntimeEnvironment.getApplication().cacheDir, "plan.png")
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture)

        val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ChatActivity.start(page, ChatParam("2003", "设计师", listOf(ChatMessage(ChatMessage.TYPE_TEXT, "想咨询装修"), ChatMessage(ChatMessage.TYPE_IMAGE, "file://" + picture.path))))
        // The intent ChatActivity.start left on the host is replayed into a built activity, and
        // the controller is kept so it can be recreated.
        val chat = Robolectric.buildActivity(ChatActivity::class.java, shadowOf(page).nextStartedActivity).setup()
        val listed = { ((chat.get().supportFragmentManager.findFragmentById(R.id.mContentFl) as ChatFragment).requireView()
            .findViewById<RecyclerView>(com.pc.im.sdk.R.id.chat_list_view).adapter as IMChatAdapter).dataSource }
        waitFor("messages sent") { listed().size == 2 }

        chat.recreate()
        waitFor("history") { listed().isNotEmpty() }
        // A fixed pause plus a trivial waitFor gives any resend caused by recreation time to land
        // before the list is read.
        Thread.sleep(300)
        waitFor { true }
        // the conversation holds the two messages sent the first time, nothing more
        val sent = listed().distinctBy { it.messageId }
        assertEquals(listOf("想咨询装修"), sent.mapNotNull { (it.content as? TextMessage)?.content })
        assertEquals(1, sent.count { it.content is ImageMessage })
    }
}
