/*
 * Draws an event card as a rounded, clipped box filled by a remotely loaded cover image, with a
 * throttled click handler. The public EventItem takes the event and passes only its coverImage to
 * the private overload, which builds the Coil image request with crossfade.
 */
@file:JvmName("EventViewHolderKt")

package cn.com.fentara.magazine.modul.home.nowhome.adapter

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import cn.com.fentara.magazine.common.listener.throttleClickable
import cn.com.fentara.magazine.modul.home.data.entity.HomeFlowEvent
import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * Width-to-height ratio given to aspectRatio: in a 100dp wide slot the card is about 143dp tall
 * (100 / 0.7).
 */
private const val EventScale = 0.7f

/**
 * 活动栏item
 * @param event HomeFlowEvent
 * @param itemClick Function0<Unit>
 */
@Composable
fun EventItem(event: HomeFlowEvent, itemClick: () -> Unit) {
    EventItem(event.coverImage, itemClick)
}

@Composable
private fun EventItem(eventImage: String?, itemClick: () -> Unit) {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(5.dp))
            .aspectRatio(EventScale)
            .throttleClickable {
                itemClick.invoke()
            },
        contentAlignment = Alignment.TopStart
    ) {
        // FillBounds stretches the image over the whole box, so a source not at the 0.7 ratio is
        // distorted rather than cropped.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(eventImage)
                .crossfade(true)
                .build(),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.FillBounds
        )
    }
}
