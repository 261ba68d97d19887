/*
 * Shows one home-feed event in a RecyclerView row: create wraps a new ComposeView, and bindTo
 * fills it with EventItem, passing each tap back with the bound item.
 */
package cn.com.fentara.magazine.modul.home.nowhome.adapter

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import cn.com.fentara.magazine.modul.home.data.entity.HomeFlowEvent

class EventViewHolder(private val composeView: ComposeView, private val onItemClick: (HomeFlowEvent) -> Unit) : RecyclerView.ViewHolder(composeView) {

    fun bindTo(item: HomeFlowEvent) {
        // On a fresh view there is no child yet, so the safe call skips this layout request.
        composeView.getChildAt(0)?.requestLayout()
        composeView.setContent {
            EventItem(item) { onItemClick(item) }
        }
    }

    companion object {

        fun create(viewGroup: ViewGroup, onItemClick: (HomeFlowEvent) -> Unit): EventViewHolder {
            return EventViewHolder(ComposeView(viewGroup.context), onItemClick)
        }
    }
}
