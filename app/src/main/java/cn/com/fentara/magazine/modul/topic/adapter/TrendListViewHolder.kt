/*
 * Wraps a ComposeView as a RecyclerView row for a Trend. create builds the view from the parent's
 * context, and each bindTo replaces its composition with TrendItem content built from the new item
 * and the shared click handler.
 */
package cn.com.fentara.magazine.modul.topic.adapter

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import cn.com.fentara.magazine.modul.topic.component.TrendItem
import cn.com.fentara.magazine.modul.topic.component.TrendItemClick
import cn.com.fentara.magazine.modul.topic.model.Trend

class TrendListViewHolder constructor(private val composeView: ComposeView, private val trendItemClick: TrendItemClick) : RecyclerView.ViewHolder(composeView) {
    companion object {
        fun create(parent: ViewGroup, trendItemClick: TrendItemClick): TrendListViewHolder {
            // No layout params are set here; RecyclerView attaches the view when it adds the row.
            val composeView = ComposeView(parent.context)
            return TrendListViewHolder(composeView, trendItemClick)
        }
    }

    fun bindTo(item: Trend) {
        // Force the recycled compose content to be measured again for the new item
        composeView.getChildAt(0)?.requestLayout()
        composeView.setContent {
            TrendItem(item, trendItemClick)
        }
    }
}
