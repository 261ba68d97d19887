package cn.com.fentara.magazine.modul.topic

import cn.com.fentara.magazine.modul.topic.list.TrendListActivity
import cn.com.fentara.magazine.ui.component.TagBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The tag sheet of the home and stuff lists: the tags in its grid, a tap reports the tag's index and closes it. */
@RunWith(RobolectricTestRunner::class)
class TagBottomSheetTest {

    @Test
    fun aTappedTagIsReportedByIndexAndTheSheetCloses() = withoutEndlessFrames {
        val activity = Robolectric.buildActivity(TrendListActivity::class.java).setup().get()
        val tapped = mutableListOf<Int>()
        TagBottomSheet.newInstance(listOf("全部", "客厅", "卧室"), 0) { tapped += it }
            .show(activity.supportFragmentManager, TagBottomSheet.KEY)
        waitFor("tags") { shownTexts().containsAll(listOf("请选择", "全部", "客厅", "卧室")) }

        tap("卧室")
        assertEquals(listOf(2), tapped)
        waitFor("sheet closed") { activity.supportFragmentManager.findFragmentByTag(TagBottomSheet.KEY) == null }
        assertNull(shownTexts().firstOrNull { it == "请选择" })
    }
}
