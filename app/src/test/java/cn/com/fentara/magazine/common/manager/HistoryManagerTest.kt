package cn.com.fentara.magazine.common.manager

import cn.com.fentara.magazine.modul.designer.data.entity.DesignerModel
import cn.com.fentara.magazine.modul.home.HomeModel
import cn.com.fentara.magazine.modul.personal.history.HistoryViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Browse history: what the home list, a designer's works and the Flutter pages record is what the history page reads. */
@RunWith(RobolectricTestRunner::class)
class HistoryManagerTest {

    /** What the history page reads once [count] items are recorded; the clock then moves on a second (the records are timed by it). */
    private fun histories(count: Int) = runBlocking { withTimeout(15_000) { HistoryViewModel().historiesFlow.first { it.size == count } } }
        .also { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }

    @Test
    fun viewedCasesAndArticlesAreReadBackLatestFirst() {
        // Only cases (1) and articles (2) are recorded.
        HistoryManager.saveHistory(HomeModel(type = 3, contentId = "10", title = "广告"))
        HistoryManager.saveHistory(HomeModel(type = 1, contentId = "11", title = "北欧两居", url = "https://m.homesite.example/case/11"))
        histories(1)
        HistoryManager.saveHistory(
            DesignerModel.ContentList("120", "30", null, "12", "c.jpg", 1, "现代", null, 1, listOf(), "设计师作品", 1, "u12", 0, 0, "a.jpg", "王工")
        )
        histories(2)
        HistoryManager.saveJsonToHistory("""{"type":2,"contentId":"13","title":"收纳技巧","url":"https://m.homesite.example/article/13"}""")

        val read = histories(3)
        assertEquals(listOf("13/2/收纳技巧", "12/1/设计师作品", "11/1/北欧两居"), read.map { "${it.contentId}/${it.type}/${it.title}" })
        assertEquals("现代·120m²·30万", read[1].mainInfo)
    }
}
