/*
 * Builds a PCBanner in a plain activity and gives it an InfiniteAdapter subclass that shows each
 * item's text. It then checks two things: after the list is replaced, the indicator row holds one
 * dot per real item, and moving the inner ViewPager2 to another page reports exactly one change to
 * the listener. The test finds the pager and the dots by child position, so it relies on the
 * banner's first child holding the pager at index 0 and the dot row at index 1.
 */
package cn.com.fentara.magazine.modul.widget

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PCBannerTest {

    private class TextAdapter : InfiniteAdapter<String, RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            TextView(parent.context).apply { layoutParams = ViewGroup.LayoutParams(-1, -1) }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = getItem(position)
        }
    }

    @Test
    fun dotsShowEachRealItemAndEveryPageChangeIsReportedOnce() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val banner = PCBanner(activity)
        activity.setContentView(banner, ViewGroup.LayoutParams(600, 300))
        val pages = mutableListOf<Int>()
        banner.onPCBannerPositionChangeListener = object : OnPCBannerPositionChangeListener {
            override fun onPageChange(index: Int) {
                pages += index
            }
        }
        val adapter = TextAdapter()
        banner.setAdapter(adapter)
        // Setting the list twice checks that the dots are rebuilt for the newer list (three dots)
        // and not added to the two from the first call.
        adapter.setList(listOf("a", "b"))
        adapter.setList(listOf("a", "b", "c"))
        ShadowLooper.idleMainLooper()

        val dots = (banner.getChildAt(0) as ViewGroup).getChildAt(1) as ViewGroup
        assertEquals(3, dots.childCount)
        // the dots sit in a row, each as wide as its picture
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, dots.getChildAt(0).layoutParams.width)
        // Clearing drops any page reports made while the banner was set up, so only the change
        // caused by setCurrentItem below is counted.
        pages.clear()
        val pager = (banner.getChildAt(0) as ViewGroup).getChildAt(0) as androidx.viewpager2.widget.ViewPager2
        pager.setCurrentItem(2, false)
        ShadowLooper.idleMainLooper()
        // Pager item 2 is reported as index 1, so the listener gets a mapped index rather than the
        // raw pager position, and the single entry shows the move was reported once.
        assertEquals(listOf(1), pages)
        assertEquals(View.VISIBLE, dots.visibility)
    }
}
