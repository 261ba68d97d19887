/*
 * Exercises the IM library end to end against a local app backend. An IMNetListener built here
 * fetches the IM token and user names over HTTP with the backend's session cookie, and each test
 * sets a fresh IM config before logging in. One test sends text as one account, then, as the other
 * account, checks the unread count and the conversation page, and that opening the chat clears the
 * count. Another checks that the page is empty with no chats and fails after logout. The last
 * scans a fake MediaStore, picks and previews an album picture, sends it and a camera picture into
 * a chat, and checks their file uris and sizes.
 */
package com.pc.im.sdk

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import backend.BackendServer
import cn.com.fentara.magazine.backend.AppBackend
import cn.com.fentara.magazine.modul.waitFor
import cn.com.fentara.magezine.crypo.EncryptionAlgorithmUtil
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.pc.im.sdk.adapter.IMChatAdapter
import com.pc.im.sdk.bean.ExtraInfo
import com.pc.im.sdk.bean.TokenModel
import com.pc.im.sdk.bean.UserInfoList
import com.pc.im.sdk.bean.UserModel
import com.pc.im.sdk.fragment.IMChatFragment
import com.pc.im.sdk.helper.IMMgr
import com.pc.im.sdk.helper.IMNetListener
import com.pc.im.sdk.net.NetRequestCallBack
import com.pc.im.sdk.photo.activity.ImagePickActivity
import com.pc.im.sdk.photo.activity.ImageShowActivity
import io.rong.imlib.model.Conversation
import io.rong.message.ImageMessage
import java.awt.image.BufferedImage
import java.io.File
import java.util.UUID
import javax.imageio.ImageIO
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The IM library over the RongIM stand-in, its token and user names from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class IMTest {
    private lateinit var server: BackendServer
    private val http = OkHttpClient()
    /**
     * The common_session_id value from the last backend login; until login runs, requests go out
     * with an empty cookie value.
     */
    private var session = ""

    /** What the app's IMNetListener does: the token and user names from the backend, with the login cookie. */
    private val backendListener = object : IMNetListener {
        override fun getIMToken(requestCallBack: NetRequestCallBack<TokenModel>) {
            // takeIf keeps only a JSON object, so a missing or non-object data member becomes the
            // 401 failure instead of a token parse.
            val data = get("/api/im/getToken")?.takeIf { it.isJsonObject }
            if (data == null) requestCallBack.onFail(401, "未登录") else requestCallBack.onSuccess(Gson().fromJson(data, TokenModel::class.java))
        }

        // ids goes into the query string as given, and the whole data member is parsed as the
        // UserInfoList.
        override fun getUserInfoByIds(ids: String, requestCallBack: NetRequestCallBack<UserInfoList>) =
            requestCallBack.onSuccess(Gson().fromJson(get("/api/im/getUserInfoList?userIds=$ids"), UserInfoList::class.java))

        override fun kickOffByOthers() {}
    }

    /**
     * A blocking GET that returns the reply's data member, or null when the member is absent; use
     * closes the response, and a missing body or a non-object reply throws.
     */
    private fun get(path: String) = http.newCall(Request.Builder().url(server.baseUrl() + path)
        .header("Cookie", "common_session_id=$session").build()).execute()
        .use { JsonParser.parseString(it.body!!.string()).asJsonObject["data"] }

    /** Logs in at the backend (for the cookie), then into IM as that account. */
    private fun login(phone: String, password: String, accountId: String) {
        val form = FormBody.Builder().add("username", EncryptionAlgorithmUtil.encode(phone))
            .add("encodedPwd", EncryptionAlgorithmUtil.encode(password)).build()
        // The session member of the login reply becomes the cookie for later get calls, so the
        // listener's token and user-name requests run as this account.
        session = http.newCall(Request.Builder().url(server.baseUrl() + "/passport3/rest/login_new.jsp").post(form).build())
            .execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject["session"].asString }
        // The IM user id is the accountId passed in, not anything from the backend reply; the
        // phone doubles as the nick name and the avatar stays empty.
        IMMgr.getInstance().login(UserModel().apply { userId = accountId; nickName = phone; avatar = "" })
        // Idling runs the login's queued main-thread work before the test goes on.
        ShadowLooper.idleMainLooper()
    }

    /**
     * Hosts an IMChatFragment for the target id in a fresh activity; commitNow attaches it at
     * once, and idling then runs its queued start-up work.
     */
    private fun openChat(targetId: String): IMChatFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = IMChatFragment().apply { arguments = bundleOf("param_key_user_id" to targetId, "param_key_title" to targetId) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        return fragment
    }

    /**
     * Each read lays the list out at a fixed 1080 by 1920 first, so view holders exist for the
     * positions the tests look up.
     */
    private val IMChatFragment.list get() = requireView().findViewById<RecyclerView>(R.id.chat_list_view).also { it.layOut() }

    private fun RecyclerView.layOut() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /**
     * Turns a callback API into a value: call receives a setter, the main looper is idled so the
     * callback can fire, and the captured value is returned. If nothing answered, or the callback
     * delivered null for a nullable T, answer!! throws.
     */
    private fun <T> result(call: ((T) -> Unit) -> Unit): T {
        var answer: T? = null
        call { answer = it }
        ShadowLooper.idleMainLooper()
        return answer!!
    }

    @Before
    fun setUp() {
        // Each test gets its own backend, stopped in tearDown.
        server = AppBackend.start()
        // A new app key per test: the IM stand-in keeps its store for the whole process.
        PcIM.getInstance().setIMConfig(IMConfig().apply { setIMAppKey(UUID.randomUUID().toString()); setNetListener(backendListener) },
            RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        // Logging out of IM first means the next test's login starts with no session.
        IMMgr.getInstance().logout()
        server.stop()
    }

    @Test
    fun textSentInAChatIsListedBackAndUnreadForTheOtherUserUntilOpened() {
        login("13800000001", "abc12345", "1001")
        val chat = openChat("2001")
        val refresh = chat.requireView().findViewById<SwipeRefreshLayout>(R.id.chat_refresh_view)
        assertFalse(refresh.isRefreshing) // no history yet: the spinner ends

        chat.requireView().findViewById<EditText>(R.id.et_im_bottom_send_msg).setText("你好")
        chat.requireView().findViewById<TextView>(R.id.tv_im_bottom_send).performClick()
        // Idling delivers the send, so the message sits at adapter position 0 when it is read.
        ShadowLooper.idleMainLooper()
        assertEquals("你好", chat.list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_content).text.toString())

        // The app key stays the same within the test, so the second account, logged in as the
        // chat's target id, sees the message the first account just sent.
        IMMgr.getInstance().logout()
        login("13900000001", "design2001", "2001")
        assertEquals(1, result<Int> { cb -> IMMgr.getInstance().getTotalUnreadCount { _, n -> cb(n) } })
        // A failed page turns into null through takeIf, and the !! then fails the test at once.
        val page = result<List<Conversation>?> { cb -> IMMgr.getInstance().getConversationListByPage(0) { ok, data, _, _ -> cb(data.takeIf { ok }) } }!!
        assertEquals(listOf("1001" to 1), page.map { it.targetId to it.unreadMessageCount })
        assertTrue(page[0].conversationTitle.isNotEmpty()) // the user's name from the backend

        // Opening the chat lists the one message, and the zero unread count after it shows that
        // opening marks the conversation read.
        assertEquals(1, openChat("1001").list.adapter!!.itemCount)
        assertEquals(0, result<Int> { cb -> IMMgr.getInstance().getUnreadCountByTargetId("1001") { _, n -> cb(n) } })
    }

    @Test
    fun conversationPageEndsEmptyWithNoChatsAndFailsLoggedOut() {
        login("13800000002", "pass5678", "1002")
        // With ok and no conversations the page is an empty list, not null.
        assertEquals(emptyList<Conversation>(), result<List<Conversation>?> { cb -> IMMgr.getInstance().getConversationListByPage(0) { ok, data, _, _ -> cb(data.takeIf { ok }) } })
        IMMgr.getInstance().logout()
        // After logout the same call reports failure instead of an empty page.
        assertEquals(false, result<Boolean> { cb -> IMMgr.getInstance().getConversationListByPage(0) { ok, _, _, _ -> cb(ok) } })
    }

    /** MediaStore's pictures as the device would list them. */
    class Pictures : ContentProvider() {
        override fun onCreate() = true
        /**
         * Returns a cursor with the requested columns of each row whose _ID matches the uri's last
         * segment, or of every row for the media collection uri. Each call records its thread, so
         * the test can check that the scan runs off the main thread. projection must be non-null
         * whenever a row matches.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            MatrixCursor(projection).also { queriedOn += Thread.currentThread() }.apply {
                rows.filter { uri.lastPathSegment == "media" || uri.lastPathSegment == it[MediaStore.Images.Media._ID].toString() }
                    .forEach { row -> addRow(projection!!.map { row[it] }) }
            }
        override fun getType(uri: Uri) = "image/png"
        /** A new picture row for the camera, its file in the cache folder. */
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            // Every insert adds the same row, _ID 2, pointing at camera.png in the cache folder,
            // which the test writes later; the values passed in are ignored.
            rows += mapOf(MediaStore.Images.Media.DATA to File(context!!.cacheDir, "camera.png").path, MediaStore.Images.Media._ID to 2)
            return ContentUris.withAppendedId(uri, 2)
        }
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

        companion object {
            /**
             * Kept in the companion so the test can fill rows before Robolectric creates the
             * provider, and read queriedOn afterwards; both last for the whole process and nothing
             * here clears them.
             */
            val rows = mutableListOf<Map<String, Any>>()
            val queriedOn = mutableListOf<Thread>()
        }
    }

    @Test
    fun albumPictureIsPickedAndShownThenItAndACameraPictureAreSentFromTheirPaths() {
        val app = RuntimeEnvironment.getApplication()
        // A real 40 by 30 PNG, so the width and height checked at the end can come from the file.
        val picture = File(app.cacheDir, "room.png").also { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", it) }
        Pictures.rows += mapOf(MediaStore.Images.Media.DATA to picture.path, MediaStore.Images.Media.DATE_MODIFIED to 1L,
            MediaStore.Images.ImageColumns.BUCKET_ID to "1", MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME to "Camera", MediaStore.Images.Media._ID to 1)
        // Registers Pictures under the MediaStore authority, so the picker's media queries reach
        // it.
        Robolectric.setupContentProvider(Pictures::class.java, MediaStore.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)

        val picker = Robolectric.buildActivity(ImagePickActivity::class.java).setup().get()
        val grid = picker.findViewById<RecyclerView>(R.id.list_selector_pic)
        waitFor("album scanned") { grid.adapter!!.itemCount > 0 }
        // There must be at least one query, and none of them on the main looper's thread.
        assertTrue(Pictures.queriedOn.isNotEmpty() && Looper.getMainLooper().thread !in Pictures.queriedOn)
        grid.layOut()
        val cell = grid.findViewHolderForAdapterPosition(0)!!.itemView
        cell.findViewById<View>(R.id.iv_item_photo).performClick()
        // The preview is built from the intent the picker started, and its 1/1 indicator shows it
        // received the single picture.
        val shown = Robolectric.buildActivity(ImageShowActivity::class.java, shadowOf(picker).nextStartedActivity).setup().get()
        assertEquals("1/1", shown.findViewById<TextView>(R.id.tv_image_indicator).text.toString())
        cell.findViewById<View>(R.id.fl_item_select).performClick()
        picker.findViewById<TextView>(R.id.tv_selector_complete).performClick()
        // Selecting the cell and completing sets RESULT_OK, and the picker's result intent is then
        // handed to the chat.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)

        login("13800000001", "abc12345", "1001")
        val chat = openChat("2002")
        // The picker's result intent goes straight into the chat's onActivityResult, with no real
        // activity return in between.
        chat.onActivityResult(17, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        ShadowLooper.idleMainLooper()

        // Registers an activity for ACTION_IMAGE_CAPTURE, so the capture intent resolves and gets
        // started.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } })
        chat.startOpenCamera()
        val shot = shadowOf(chat.requireActivity()).nextStartedActivity.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        // The test plays the camera, writing the photo at the path that Pictures.insert recorded
        // for the output uri.
        val photo = File(app.cacheDir, "camera.png").also { ImageIO.write(BufferedImage(60, 20, BufferedImage.TYPE_INT_RGB), "png", it) }
        assertEquals("content", shot.scheme) // Android Q on: a MediaStore row, sent from the file behind it
        // No data intent comes back, so the chat has to find the photo through the uri it handed
        // to the camera.
        chat.onActivityResult(16, Activity.RESULT_OK, null)
        ShadowLooper.idleMainLooper()

        // Both sends are in the adapter in order, album picture first: each has its local file
        // uri, and its width and height in the extra JSON.
        val images = (chat.list.adapter as IMChatAdapter).dataSource.map { it.content as ImageMessage }
        assertEquals(listOf(Uri.fromFile(picture), Uri.fromFile(photo)), images.map { it.localUri })
        assertEquals(listOf(40 to 30, 60 to 20), images.map { Gson().fromJson(it.extra, ExtraInfo::class.java).let { e -> e.width to e.height } })
    }
}
