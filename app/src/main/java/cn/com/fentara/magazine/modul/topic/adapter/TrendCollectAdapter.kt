/*
 * Feeds paged TrendCollectModel items into Compose-backed rows. PagingDataAdapter diffs each new
 * list with DIFF_CALLBACK, onCreateViewHolder builds a TopicListViewHolder that shares one click
 * handler, and onBindViewHolder hands the item at a position to that holder's bindTo.
 */
package cn.com.fentara.magazine.modul.topic.adapter

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import cn.com.fentara.magazine.modul.topic.component.TrendCollectItemClick
import cn.com.fentara.magazine.modul.topic.model.TrendCollectModel

class TrendCollectAdapter constructor(private val trendCollectItemClick: TrendCollectItemClick) : PagingDataAdapter<TrendCollectModel, TopicListViewHolder>(DIFF_CALLBACK) {
    companion object {
        /**
         * An equal id marks the same row, so a changed item is updated in place rather than
         * removed and reinserted. The model's equals then decides whether that row is rebound.
         */
        val DIFF_CALLBACK: DiffUtil.ItemCallback<TrendCollectModel> = object : DiffUtil.ItemCallback<TrendCollectModel>() {
            override fun areItemsTheSame(oldItem: TrendCollectModel, newItem: TrendCollectModel): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: TrendCollectModel, newItem: TrendCollectModel): Boolean {
                return oldItem == newItem
            }
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicListViewHolder {
        return TopicListViewHolder.create(parent, trendCollectItemClick)
    }

    override fun onBindViewHolder(holder: TopicListViewHolder, position: Int) {
        // getItem returns null for a placeholder that has not loaded yet, so that row is left
        // unbound until its data arrives.
        getItem(position)?.let { holder.bindTo(it) }
    }
}
