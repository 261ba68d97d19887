package cn.com.fentara.magazine.modul.home.nowhome.adapter

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import cn.com.fentara.magazine.modul.home.data.entity.HomeFlowVideo

/**视频
 *
 */

class DesignVideoViewHolder(private val composeView: ComposeView, private val onVideoClick: (HomeFlowVideo) -> Unit) :
    RecyclerView.ViewHolder(composeView) {

    fun bindTo(video: HomeFlowVideo) {
        // A recycled holder keeps its old content view; requesting layout makes it measure again
        // for the new video. Null on first bind.
        composeView.getChildAt(0)?.requestLayout()
        composeView.setContent {
            // The item receives only the cover and video, but a click passes the whole
            // HomeFlowVideo.
            DesignVideoItem(video.coverImage,video.video, onClick = { onVideoClick(video) })
        }
    }

    companion object {
        fun create(viewGroup: ViewGroup, onVideoClick: (HomeFlowVideo) -> Unit) = DesignVideoViewHolder(ComposeView(viewGroup.context), onVideoClick)
    }
}
