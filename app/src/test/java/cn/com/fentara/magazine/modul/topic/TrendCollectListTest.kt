package cn.com.fentara.magazine.modul.topic

import androidx.compose.ui.semantics.SemanticsActions
import backend.BackendServer
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.api.NewDesignerService
import cn.com.fentara.magazine.common.config.HttpConfig
import cn.com.fentara.magazine.common.share.ShareDialog
import cn.com.fentara.magazine.db.AppDatabase
import cn.com.fentara.magazine.modul.topic.collect.TrendCollectCollectListFragment
import cn.com.fentara.magazine.modul.topic.list.TrendListActivity
import cn.com.fentara.magazine.modul.topic.usecase.PostTopicRequest
import cn.com.fentara.magazine.network.RetrofitManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** My collected trends (the topic page of my collections): follow the author, uncollect after asking. */
@RunWith(RobolectricTestRunner::class)
class TrendCollectListTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
        login("13800000001", "abc12345")
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun aCollectedTrendsAuthorIsFollowedAndTheTrendUncollected() = withoutEndlessFrames {
        // the page as the collect tabs' adapter makes it, in a Hilt activity of the app
        val content = "终于住进新家啦，分享一下客厅"
        val (screen, _) = openCollectPage(content)

        tap("+关注")
        waitFor("followed") { "已关注" in shownTexts() }
        waitFor("follow toast") { ShadowToast.getTextOfLatestToast() == "关注成功" }

        // pictures, share, then collect
        val collect = shownNodes().dropWhile { it.text() != content }
            .filter { SemanticsActions.OnClick in it.config && it.children.none { c -> SemanticsActions.OnClick in c.config } }[3]
        tap(collect)
        waitFor("asked") { "确定要取消收藏吗？" in shownTexts() }
        tap("确定")
        // the uncollect writes the count, then deletes the row: the source the first write made can miss the second
        val stored = AppDatabase.getInstance(screen.get()).openHelper.readableDatabase
        waitFor("deleted") { stored.query("SELECT id FROM trend_collects").use { it.count == 0 } }
        screen.pause().resume()
        waitFor("uncollected") { content !in shownTexts() }
    }

    @Test
    fun aCollectedTrendWithoutPicturesIsShared() = withoutEndlessFrames {
        // another user posts a trend of text alone, which this user collects
        val service = RetrofitManager.getApiService(HttpConfig.URL_NEW_DESIGNER, NewDesignerService::class.java)
        login("13800000002", "pass5678")
        val id = runBlocking { service.postTopic(PostTopicRequest("", "只有文字的动态", 4, 41)).data!!.id!! }
        login("13800000001", "abc12345")
        runBlocking { service.collectOrDisCollectTopicTrend(id, "add") }

        val content = "只有文字的动态"
        val (_, page) = openCollectPage(content)

        // no pictures, so share comes first
        tap(shownNodes().dropWhile { it.text() != content }
            .first { SemanticsActions.OnClick in it.config && it.children.none { c -> SemanticsActions.OnClick in c.config } })
        waitFor("share sheet") { page.childFragmentManager.findFragmentByTag("ShareFragment") is ShareDialog }
    }

    /** Opens the collect page and waits until it lists the collected trend [content]. */
    private fun openCollectPage(content: String): Pair<ActivityController<TrendListActivity>, TrendCollectCollectListFragment> {
        val screen = Robolectric.buildActivity(TrendListActivity::class.java).setup()
        val page = TrendCollectCollectListFragment.newInstance()
        screen.get().supportFragmentManager.beginTransaction().replace(R.id.fcv_fragment, page).commitNow()
        // room-paging 2.8.4 (the newest served) can miss a write made while a list source does its
        // first read (a race in its LimitOffsetPagingSource): the list then shows the database as it
        // was until it reloads. Once the database holds what is to show, the user comes back to the
        // page, which reloads it on every resume.
        var fetched = false
        page.trendCollectAdapter.addLoadStateListener { fetched = fetched || it.mediator?.append?.endOfPaginationReached == true }
        waitFor("fetched") { fetched }
        screen.pause().resume()
        waitFor("collected trend") { content in shownTexts() }
        return screen to page
    }
}
