package cn.com.fentara.magazine.modul.topic

import androidx.compose.ui.semantics.SemanticsActions
import backend.BackendServer
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.modul.topic.collect.TrendCollectCollectListFragment
import cn.com.fentara.magazine.modul.topic.list.TrendListActivity
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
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
        val activity = Robolectric.buildActivity(TrendListActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().replace(R.id.fcv_fragment, TrendCollectCollectListFragment.newInstance()).commitNow()
        val content = "终于住进新家啦，分享一下客厅"
        waitFor("collected trend") { content in shownTexts() }

        tap("+关注")
        waitFor("followed") { "已关注" in shownTexts() }
        waitFor("follow toast") { ShadowToast.getTextOfLatestToast() == "关注成功" }

        // pictures, share, then collect
        val collect = shownNodes().dropWhile { it.text() != content }
            .filter { SemanticsActions.OnClick in it.config && it.children.none { c -> SemanticsActions.OnClick in c.config } }[3]
        tap(collect)
        waitFor("asked") { "确定要取消收藏吗？" in shownTexts() }
        tap("确定")
        waitFor("uncollected") { content !in shownTexts() }
    }
}
