/*
 * Shows a home-feed ad as a Compose card inside a RecyclerView row. The factory builds a
 * ComposeView from the parent's context, and bindTo replaces its content on every bind. A tap on
 * the card is reported as an item click, and a tap on the label is reported as a close click with
 * the bound position. Both taps go through throttleClickable.
 */
package cn.com.fentara.magazine.modul.home.nowhome.adapter

import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import cn.com.fentara.magazine.modul.home.HomeModel
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.com.fentara.magazine.common.listener.throttleClickable
import coil.compose.AsyncImage
import coil.request.ImageRequest

class AdViewHolder(
    private val composeView: ComposeView,
    private val onItemClick: (item: HomeModel) -> Unit,
    private val onCancelAdClick: (item: HomeModel, position: Int) -> Unit
) : RecyclerView.ViewHolder(composeView) {
    /**
     * The position is captured when the item is bound, so onCancelAdClick reports that value even
     * if the adapter's items later shift without a rebind.
     */
    fun bindTo(item: HomeModel, position: Int) {
        // Ask the previously composed content to re-measure when the holder is rebound
        composeView.getChildAt(0)?.apply {
            requestLayout()
        }
        // Each bind sets new content with new lambdas, so clicks always refer to the most recently
        // bound item.
        composeView.setContent {
            ADItem(ad = item, adClick = {
                onItemClick(item)
            }, onCloseAd = {
                onCancelAdClick(item, position)
            })
        }
    }

    companion object {
        fun create(
            viewGroup: ViewGroup,
            onItemClick: (item: HomeModel) -> Unit,
            onCancelAdClick: (item: HomeModel, position: Int) -> Unit
        ): AdViewHolder {
            return AdViewHolder(ComposeView(viewGroup.context), onItemClick, onCancelAdClick)
        }
    }

}

/**
 * 广告item
 */
private const val AdScale = 0.87f
/**
 * An alpha byte of 0x66 (102 of 255) gives roughly 40% opaque black behind the white label.
 */
private val ADButtonBackground = Color(0x66000000)

@Composable
fun ADItem(
    ad: HomeModel,
    adClick: () -> Unit,
    onCloseAd: () -> Unit
) {

    // Only the model's cover is used for display.
    ADItem(
        adImage = ad.cover,
        adClick = adClick,
        onCloseAd = onCloseAd
    )
}

@Composable
private fun ADItem(
    adImage: String,
    adClick: () -> Unit,
    onCloseAd: () -> Unit
) {
    // The modifier order clips before the touch area is set, so taps are taken within the rounded
    // box. Its height is width divided by 0.87.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(5.dp))
            .aspectRatio(AdScale)
            .throttleClickable(onClick = adClick),
    ) {
        // FillBounds stretches the image to the box, ignoring the image's own aspect ratio.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current).data(adImage).crossfade(true).build(),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.FillBounds,
        )
        // Padding comes before clip and background, so the 8dp margin stays transparent. Only the
        // pill itself closes the ad.
        Box(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(8.dp)
                .clip(RoundedCornerShape(33.dp))
                .background(ADButtonBackground)
                .throttleClickable(onClick = onCloseAd)) {
            Text(
                text = "广告 ×",
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
                color = Color.White,
                fontSize = 11.sp
            )
        }
    }
}

@Preview
@Composable
private fun ADItemPreview() {
    // With a 172dp width, the card is about 197.7dp tall (172 / 0.87).
    Box(modifier = Modifier.width(172.dp)) {
        ADItem(
            adImage = "https://p9-juejin.byteimg.com/tos-cn-i-k3u1fbpfcp/515258c213064463b1fac843363ece92~tplv-k3u1fbpfcp-no-mark:480:400:0:0.awebp?",
            onCloseAd = {},
            adClick = {},
        )
    }
}
