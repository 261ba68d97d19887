package cn.com.fentara.magazine.modul.home.nowhome.adapter

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView

import cn.com.fentara.magazine.modul.home.data.entity.HomeFlowTopic

class TopicViewHolder(private val composeView: ComposeView, internal val onTopicClick: (HomeFlowTopic) -> Unit) : RecyclerView.ViewHolder(composeView) {


    fun bindTo(topic: HomeFlowTopic) {
        // Re-measure the previously composed content when the holder is recycled
        composeView.getChildAt(0)?.requestLayout()
        // Each bind replaces the whole composition, so a recycled holder shows only the latest
        // topic.
        composeView.setContent {
            TopicItem(topic.topicName,topic.photo) {
              // Captures the topic from this bind, so clicks report the item currently shown.
              onTopicClick(topic)
            }
        }
    }
    companion object {
        fun create(viewGroup: ViewGroup,onTopicClick: (HomeFlowTopic) -> Unit): TopicViewHolder {
            val composeView = ComposeView(viewGroup.context)
            return TopicViewHolder(composeView,onTopicClick)
        }
    }
}
