/*
 * Shows a trend picture as a square, cropped image with 2dp rounded corners, loaded with Coil from
 * thumbUrl, and calls itemClick through throttleClickable when tapped.
 */
package cn.com.fentara.magazine.modul.topic.component

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.listener.throttleClickable
import coil.compose.AsyncImage
import coil.request.ImageRequest

@Composable
fun TrendImage(
    thumbUrl: String?,
    originUrl: String?,
    modifier: Modifier = Modifier,
    itemClick: () -> Unit
) {
    // The same default drawable is set on the request and on the AsyncImage painters, so it shows
    // while loading and on failure. aspectRatio(1f) makes the height equal the width from the
    // caller's modifier, so a 100dp-wide cell is 100dp tall. Clipping comes before
    // throttleClickable, so the clickable area is also confined to the rounded shape.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(thumbUrl)
            .placeholder(R.drawable.default_bbs_180x180)
            .error(R.drawable.default_bbs_180x180)
            .crossfade(true)
            .build(),
        contentDescription = null,
        contentScale = ContentScale.Crop,
        placeholder = painterResource(R.drawable.default_bbs_180x180),
        error = painterResource(R.drawable.default_bbs_180x180),
        modifier = modifier
            .aspectRatio(1f)
            .clip(RoundedCornerShape(2.dp))
            .throttleClickable(onClick = itemClick)
    )
}
