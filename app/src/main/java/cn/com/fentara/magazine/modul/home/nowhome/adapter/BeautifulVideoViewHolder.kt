/*
 * Shows one video card in a RecyclerView by hosting a Compose layout inside a ComposeView. The
 * companion factory builds a bare ComposeView from the parent's context and wraps it in the
 * holder. bindTo then sets BeautifulVideo as the view's content, passing the video's cover image
 * and title. A tap on the card goes through the throttleClickable modifier and reports the bound
 * video through the callback given at creation.
 */
package cn.com.fentara.magazine.modul.home.nowhome.adapter

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import cn.com.fentara.magazine.modul.home.data.entity.HomeFlowVideo
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.listener.throttleClickable
import coil.compose.AsyncImage
import coil.request.ImageRequest

class BeautifulVideoViewHolder(
    private val composeView: ComposeView,
    private val onVideoClick: (HomeFlowVideo) -> Unit
) : RecyclerView.ViewHolder(composeView) {

    /**
     * Each bind calls setContent again, so a recycled holder shows only the latest video. The
     * click lambda captures this video, so a tap reports the item that is bound now.
     */
    fun bindTo(video: HomeFlowVideo) {
        // 复用 ComposeView 时，确保它在重新绑定时能正确重新布局
        composeView.getChildAt(0)?.requestLayout()

        composeView.setContent {
            BeautifulVideo(video.coverImage, video.title) {
                onVideoClick(video)
            }
        }
    }

    companion object {
        fun create(
            viewGroup: ViewGroup,
            onVideoClick: (HomeFlowVideo) -> Unit
        ): BeautifulVideoViewHolder {
            // The parent supplies only the context here; the view is not added to viewGroup,
            // because the RecyclerView attaches it itself.
            val composeView = ComposeView(viewGroup.context)
            return BeautifulVideoViewHolder(composeView, onVideoClick)
        }
    }
}

/**
 * hover is the cover image source that Coil loads. The author avatar and name below are fixed
 * resources and text, not data from the video.
 */
@Composable
fun BeautifulVideo(
    hover: String,
    title: String,
    onVideoClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(5.dp))
            .fillMaxWidth()
            .background(Color.White)
            .throttleClickable(onClick = onVideoClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // aspectRatio takes width over height, so the height is the width divided by 0.75. For
        // example, a card 180 dp wide gets an image area 240 dp tall.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(3f / 4f)
                .clip(RoundedCornerShape(5.dp))
        ) {
            // matchParentSize fills the Box without changing its measured size. Crop then scales
            // the cover to cover the whole 3:4 area and trims whatever overflows.
            AsyncImage(
                modifier = Modifier
                    .matchParentSize()
                    .align(Alignment.TopCenter),
                model = ImageRequest.Builder(LocalContext.current)
                    .data(hover)
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                contentScale = ContentScale.Crop
            )

            // This icon is declared after the cover, so it draws on top of it, 10 dp in from the
            // top-end corner.
            Image(
                painter = painterResource(R.drawable.gray_video_icon),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(10.dp)
            )
        }
        Column(
            modifier = Modifier.padding(9.6.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A title longer than two lines is cut at the end of the second line with an ellipsis.
            Text(
                text = title,
                fontWeight = FontWeight.W400,
                fontSize = 12.5.sp,
                lineHeight = 17.8.sp,
                color = Color(0xFF333333),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )

            Spacer(modifier = Modifier.height(4.7.dp))

            Row(verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = painterResource(R.drawable.img_home_video_avatar),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .clip(shape = CircleShape)
                )

                Spacer(modifier = Modifier.width(6.5.dp))

                // This label is a literal string, so every card shows the same name.
                Text(
                    text = "最美中国家",
                    fontSize = 11.5.sp,
                    lineHeight = 15.8.sp,
                    fontWeight = FontWeight.W600,
                    color = Color(0xFF333333)
                )
            }
        }
    }
}

@Preview
@Composable
private fun BeautifulVideoPreview() {
    // The preview repeats a long title to exercise the two-line ellipsis and passes a click
    // handler that does nothing.
    BeautifulVideo(
        "",
        "超舒适三房两厅，还有院子和猫咪超舒适三房两厅，还有院子和猫咪"
    ) {

    }
}
