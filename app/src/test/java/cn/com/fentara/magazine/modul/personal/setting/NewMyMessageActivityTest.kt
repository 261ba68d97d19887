/*
 * Robolectric tests of the messages screen. Each test starts a local backend, logs in, builds the
 * activity and waits until its list holds three rows loaded from that backend. It then clicks a
 * row and reads the Intent the activity would have started through its shadow. The first test also
 * asks the same notice-count service the app uses, so it can check that opening the screen left
 * nothing unread. The second test pushes its own record into the activity's list, which lets it
 * test how a bracketed text with no title is handled.
 */
package cn.com.fentara.magazine.modul.personal.setting

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.api.NewDesignerService
import cn.com.fentara.magazine.backend.AppBackend
import cn.com.fentara.magazine.common.config.HttpConfig
import cn.com.fentara.magazine.modul.personal.PersonalKit
import cn.com.fentara.magazine.modul.personal.PersonalKit.waitFor
import cn.com.fentara.magazine.modul.personal.setting.msg.NewMyMessageActivity
import cn.com.fentara.magazine.modul.personal.setting.msg.bean.NewMyMsgListBean
import cn.com.fentara.magazine.network.RetrofitManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** My messages: the system notices, all marked read on entry, a tap opens the notice's page. */
@RunWith(RobolectricTestRunner::class)
class NewMyMessageActivityTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        // The backend is up before the login call, so nothing in the login or the activity runs
        // against an absent server.
        server = AppBackend.start()
        PersonalKit.login("13800000001", "abc12345")
    }

    @After
    fun stop() = server.stop()

    @Test
    fun noticesShowAreReadAndOpenTheirPage() {
        val activity = Robolectric.buildActivity(NewMyMessageActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.mMsgRv)
        // The rows load asynchronously, so checking the adapter or the unread count before this
        // wait would see an empty list.
        waitFor { list.adapter!!.itemCount == 3 }
        // Calls the suspend service directly with runBlocking, bypassing the screen. It runs after
        // the wait, so any marking done on entry has already happened and the count comes back as
        // the string "0".
        val unread = runBlocking { RetrofitManager.getApiService(HttpConfig.URL_NEW_DESIGNER, NewDesignerService::class.java).bipSysNoticeNum(0).data }
        assertEquals("0", unread)

        // getChildAt(0) is the first laid-out child; it matches adapter position 0 only while the
        // list sits at its top, as it does right after loading.
        val row = list.getChildAt(0)
        assertEquals("张设计", row.findViewById<TextView>(R.id.mNameTv).text.toString())
        row.findViewById<android.view.View>(R.id.clContent).performClick()
        // nextStartedActivity pops the latest started Intent. The expected URL is built from
        // server.baseUrl(), so the check holds whatever port the backend got.
        assertEquals(server.baseUrl() + "/v-api/#/topic/trends?id=603", shadowOf(activity).nextStartedActivity.getStringExtra("web_url"))
    }

    @Test
    fun untitledNoticeWithABracketClosedFirstOpensUnderItsText() {
        val activity = Robolectric.buildActivity(NewMyMessageActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.mMsgRv)
        waitFor { list.adapter!!.itemCount == 3 }
        // The text closes a bracket before it opens one, and the record gets no title. The click
        // is then expected to pass the whole content through as web_title.
        val text = "满3]件减50，详见[活动页"
        // Inserts straight into the activity's dataList at index 0; without notifyDataSetChanged
        // below, the RecyclerView would keep showing the old rows.
        activity.dataList.add(0, NewMyMsgListBean.RecordsBean().apply {
            senderNickName = "张设计"
            sysnoticeContent = text
            contentUrl = server.baseUrl() + "/v-api/#/topic/trends?id=603"
        })
        list.adapter!!.notifyDataSetChanged()
        // Waiting for child 0 to show the injected text proves the new record has been bound, so
        // the click below hits it and not a loaded notice.
        waitFor { list.getChildAt(0)?.findViewById<TextView>(R.id.mContentTv)?.text?.toString() == text }

        list.getChildAt(0).findViewById<android.view.View>(R.id.clContent).performClick()
        assertEquals(text, shadowOf(activity).nextStartedActivity.getStringExtra("web_title"))
    }
}
