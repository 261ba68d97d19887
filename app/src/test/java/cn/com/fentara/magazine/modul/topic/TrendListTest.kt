package cn.com.fentara.magazine.modul.topic

import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import backend.BackendServer
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.api.NewDesignerService
import cn.com.fentara.magazine.common.config.HttpConfig
import cn.com.fentara.magazine.modul.common.gallery.ImageGalleryActivity
import cn.com.fentara.magazine.modul.topic.list.TrendListActivity
import cn.com.fentara.magazine.modul.topic.usecase.PostTopicPhoto
import cn.com.fentara.magazine.modul.topic.usecase.PostTopicRequest
import cn.com.fentara.magazine.network.RetrofitManager
import cn.com.fentara.magazine.receiver.PostedTrendReceiver
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** My posted trends: paged from the server, liked, opened in the gallery, deleted, refreshed when a trend is posted. */
@RunWith(RobolectricTestRunner::class)
class TrendListTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
        login("13800000001", "abc12345")
    }

    @After
    fun tearDown() = server.stop()

    /** The clickable nodes after the node showing [text], in the order they are drawn. */
    private fun clickablesAfter(text: String) = shownNodes().dropWhile { it.text() != text }.drop(1)
        .filter { SemanticsActions.OnClick in it.config && it.children.none { c -> SemanticsActions.OnClick in c.config } }

    @Test
    fun myTrendsAreLikedOpenedDeletedAndRefreshedOnAPost() = withoutEndlessFrames {
        val activity = Robolectric.buildActivity(TrendListActivity::class.java).setup().get()
        waitFor("my trend") { "阳台小花园完工" in shownTexts() }

        // like: the count shown is the server's new one
        val likes = shownNodes().last { it.text() == "7" }
        tap(likes)
        waitFor("like counted") { "8" in shownTexts() }

        // the second picture opens the gallery there
        tap(clickablesAfter("阳台小花园完工")[1])
        val gallery = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ImageGalleryActivity::class.java.name, gallery.component!!.className)
        assertEquals(1, gallery.getIntExtra("key_index", -1))

        // delete through the "..." menu and its confirmation
        tap(clickablesAfter("李华").first())
        tap("删除")
        tap("确定")
        val tip = activity.findViewById<TextView>(R.id.tv_collect_list_status)!!
        waitFor("trend deleted") { tip.isShown && "阳台小花园完工" !in shownTexts() }
        assertEquals("暂无发布话题去话题处看看吧~", tip.text)

        // a trend posted elsewhere shows once the posted broadcast arrives
        runBlocking {
            RetrofitManager.getApiService(HttpConfig.URL_NEW_DESIGNER, NewDesignerService::class.java)
                .postTopic(PostTopicRequest("", "新的动态", 4, 41, listOf(PostTopicPhoto("${server.baseUrl()}/img/a_80x60.jpg", 80, 60))))
        }
        PostedTrendReceiver.sendAction(activity)
        waitFor("posted trend listed") { "新的动态" in shownTexts() }
    }
}
