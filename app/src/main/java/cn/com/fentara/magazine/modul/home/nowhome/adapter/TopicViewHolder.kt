package cn.com.fentara.magazine.modul.home.nowhome.adapter

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import cn.com.fentara.magazine.modul.home.data.entity.HomeFlowTopic
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.com.fentara.magazine.common.listener.throttleClickable
import coil.compose.AsyncImage
import coil.request.ImageRequest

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

@Composable
fun TopicItem(topicName: String, topicImage: String, onTopicClick: () -> Unit) {
    val context = LocalContext.current

    val request = ImageRequest.Builder(context)
        .data(topicImage)
        .crossfade(true)
        .build()

    // Width comes from the parent and aspectRatio(0.75f) sets height from it, e.g. 120.dp wide
    // gives 160.dp tall. Clip comes before throttleClickable so the click area and its feedback
    // follow the rounded corners.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(4.8.dp))
            .aspectRatio(0.75f)
            .throttleClickable { onTopicClick() },
    ) {
         // matchParentSize keeps the image from setting the card's size, so the card stays 3:4
         // whatever the image's size. Crop fills the card and cuts off the overflow.
         AsyncImage(
             model = request,
             modifier = Modifier.matchParentSize(),
             contentDescription = null,
             contentScale = ContentScale.Crop,
         )
         // Drawn after the image, so the 40% black layer sits over it and keeps the white text
         // readable on light photos.
         Box(modifier = Modifier
             .background(Color.Black.copy(alpha = 0.4f))
             .matchParentSize())
        Column(
            modifier = Modifier
                .padding(horizontal = 14.4.dp, vertical = 24.dp)
        ) {
            // The zero bottomStart corner gives the badge a tab-like shape.
            Box(
                modifier = Modifier
                    .clip(
                        RoundedCornerShape(
                            topStart = 9.6.dp,
                            topEnd = 12.96.dp,
                            bottomEnd = 12.96.dp,
                            bottomStart = 0.dp
                        )
                    )
                    .background(
                        color = Color(0xFFFFE44A)
                    )
            ) {
                Text(
                    text = "话题讨论",
                    modifier = Modifier.padding(horizontal = 5.76.dp, vertical = 2.16.dp),
                    color = Color.Black,
                    fontSize = 11.52.sp,
                    fontWeight = FontWeight.W400,
                    lineHeight = 15.84.sp,
                )
            }

            Spacer(Modifier.height(9.6.dp))
            // Names longer than three lines are cut off with no ellipsis.
            Text(
                modifier = Modifier.fillMaxWidth().weight(1f),
                text = "# $topicName",
                color = Color.White,
                fontSize = 20.16.sp,
                fontWeight = FontWeight.W600,
                lineHeight = 27.84.sp,
                overflow = TextOverflow.Clip,
                maxLines = 3
            )

            Text(
                text = "点击参与 >",
                color = Color.White,
                fontSize = 11.52.sp,
                fontWeight = FontWeight.W400,
                lineHeight = 15.84.sp,
            )
        }
    }
}

@Preview
@Composable
private fun TopicItemPreview() {
    TopicItem(
        topicName = "每天一张家的随手拍",
        topicImage = "",
        onTopicClick = {}
    )
}
