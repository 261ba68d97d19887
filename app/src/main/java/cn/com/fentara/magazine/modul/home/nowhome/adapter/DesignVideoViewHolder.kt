/*
 * Shows a video entry in a RecyclerView as a Compose card hosted in a ComposeView. bindTo replaces
 * the content with DesignVideoItem and passes in the entry's cover and video addresses. It wraps
 * the click so the callback receives the whole HomeFlowVideo. Because the card is a fixed 3:4 box,
 * every video card has the same height for a given width, unlike the case cards.
 */
package cn.com.fentara.magazine.modul.home.nowhome.adapter

import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.RecyclerView
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.listener.throttleClickable
import cn.com.fentara.magazine.modul.home.data.entity.HomeFlowVideo
import coil.compose.AsyncImage
import coil.request.ImageRequest

/**视频
 *
 */

class DesignVideoViewHolder(private val composeView: ComposeView, private val onVideoClick: (HomeFlowVideo) -> Unit) :
    RecyclerView.ViewHolder(composeView) {

    /**
     * The existing child, if there is one, is marked for re-layout, and then the composition is
     * replaced with one built for this video.
     */
    fun bindTo(video: HomeFlowVideo) {
        composeView.getChildAt(0)?.requestLayout()
        composeView.setContent {
            DesignVideoItem(video.coverImage,video.video, onClick = { onVideoClick(video) })
        }
    }

    companion object {
        fun create(viewGroup: ViewGroup, onVideoClick: (HomeFlowVideo) -> Unit) = DesignVideoViewHolder(ComposeView(viewGroup.context), onVideoClick)
    }
}

/**
 * A video card: the cover (the video's address when it has none) at 3:4 with the video mark; a
 * click anywhere on the card.
 */
@Composable
fun DesignVideoItem(cover: String, video: String, onClick: () -> Unit) {
    // The width comes from the parent and the height from the 3:4 ratio: a 300dp-wide card is
    // 400dp tall. The throttled click covers the whole box.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(5.dp))
            .fillMaxWidth()
            .aspectRatio(3f / 4f)
            .throttleClickable(onClick = onClick)
    ) {
        // The drawable is passed as error, not as a placeholder, so it appears only when the
        // request fails; the box stays empty while loading.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(cover.ifBlank { video })
                .crossfade(true)
                .build(),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            error = painterResource(R.drawable.default_bbs_690x518),
            contentScale = ContentScale.Crop
        )
        // The video mark is drawn after the cover, so it sits on top of it in the top-right
        // corner.
        Image(
            painter = painterResource(R.drawable.gray_video_icon),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(10.dp)
        )
    }
}
