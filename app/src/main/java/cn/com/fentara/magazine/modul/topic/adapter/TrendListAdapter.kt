/*
 * Adapts paged Trend items to Compose-backed rows. DIFF_CALLBACK lets PagingDataAdapter diff
 * successive lists, onCreateViewHolder gives each TrendListViewHolder the one shared click
 * handler, and onBindViewHolder passes the item at a position to bindTo.
 */
package cn.com.fentara.magazine.modul.topic.adapter

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import cn.com.fentara.magazine.modul.topic.component.TrendItemClick
import cn.com.fentara.magazine.modul.topic.model.Trend

class TrendListAdapter constructor(private val trendItemClick: TrendItemClick) : PagingDataAdapter<Trend, TrendListViewHolder>(DIFF_CALLBACK) {
    companion object {
        /**
         * Items with the same id count as the same row, and the model's equals then decides
         * whether that row is rebound.
         */
        val DIFF_CALLBACK: DiffUtil.ItemCallback<Trend> = object : DiffUtil.ItemCallback<Trend>() {
            override fun areItemsTheSame(oldItem: Trend, newItem: Trend): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Trend, newItem: Trend): Boolean {
                return oldItem == newItem
            }
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrendListViewHolder {
        return TrendListViewHolder.create(parent, trendItemClick)
    }

    override fun onBindViewHolder(holder: TrendListViewHolder, position: Int) {
        // Placeholders that have not loaded yet come back as null and are skipped without binding.
        getItem(position)?.let { holder.bindTo(it) }
    }
}
