package cn.com.fentara.magazine.modul.home.nowhome.adapter

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import cn.com.fentara.magazine.modul.home.data.entity.HomeFlowVideo

class BeautifulVideoViewHolder(
    private val composeView: ComposeView,
    private val onVideoClick: (HomeFlowVideo) -> Unit
) : RecyclerView.ViewHolder(composeView) {

    fun bindTo(video: HomeFlowVideo) {
        // 复用 ComposeView 时，确保它在重新绑定时能正确重新布局
        composeView.getChildAt(0)?.requestLayout()

        // Each bind replaces the composition, so a recycled holder drops the previous video's
        // content.
        composeView.setContent {
            BeautifulVideo(video.coverImage, video.title) {
                // Captures this bind's video, so clicks report the current item.
                onVideoClick(video)
            }
        }
    }

    companion object {
        fun create(
            viewGroup: ViewGroup,
            onVideoClick: (HomeFlowVideo) -> Unit
        ): BeautifulVideoViewHolder {
            val composeView = ComposeView(viewGroup.context)
            return BeautifulVideoViewHolder(composeView, onVideoClick)
        }
    }
}
