/*
 * Renders one RecyclerView row with Compose. create wraps a fresh ComposeView together with the
 * shared click handler. Each bindTo call replaces the view's whole composition with content for
 * the given item, so a recycled holder shows only the last bound item.
 */
package cn.com.fentara.magazine.modul.topic.adapter

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import cn.com.fentara.magazine.modul.topic.component.TrendCollectItem
import cn.com.fentara.magazine.modul.topic.component.TrendCollectItemClick
import cn.com.fentara.magazine.modul.topic.model.TrendCollectModel

class TopicListViewHolder constructor(private val composeView: ComposeView, private val trendCollectItemClick: TrendCollectItemClick) : RecyclerView.ViewHolder(composeView) {
    companion object {
        /**
         * No layout params are set here; RecyclerView attaches the view itself when it adds the
         * row.
         */
        fun create(parent: ViewGroup, trendCollectItemClick: TrendCollectItemClick): TopicListViewHolder {
            val composeView = ComposeView(parent.context)
            return TopicListViewHolder(composeView, trendCollectItemClick)
        }
    }

    fun bindTo(item: TrendCollectModel) {
        // Force the recycled compose content to be measured again for the new item
        composeView.getChildAt(0)?.requestLayout()
        composeView.setContent {
            TrendCollectItem(item, trendCollectItemClick)
        }
    }
}
