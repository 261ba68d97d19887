/*
 * Draws the launch screen, with an optional advertisement above a fixed footer that holds the logo
 * and the version text. AdPage reads the density once. When an image address is given, it measures
 * the free area with BoxWithConstraints, works out a decode size from the artwork's fixed ratio
 * and passes a Coil request to AsyncImage through PCImageLoader. Taps on the image go through
 * throttleClickable to the caller's adClick.
 */
package cn.com.fentara.magazine.modul.launcher.page

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.libraries.photo.PCImageLoader
import cn.com.fentara.magazine.common.listener.throttleClickable
import cn.com.fentara.magazine.common.utils.LogUtils

import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * versionCode is shown as given after the version label. A blank adImage leaves the upper area
 * empty, but the area is still reserved, so the footer stays at the bottom.
 */
@Composable
fun AdPage(
    versionCode: String,
    adImage: String,
    adClick: () -> Unit
) {
    // Read outside BoxWithConstraints so the Dp limits below can be turned into whole pixels.
    val density = LocalDensity.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) gives the ad area all the height left over after the footer, and that height
        // is the maxHeight measured below.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            if (adImage.isNotBlank()) {
                BoxWithConstraints(
                    modifier = Modifier.matchParentSize(),
                    propagateMinConstraints = false
                ) {
                    LogUtils.d("PCAD", "AdImage:$adImage")
                    // Both bounds are Ints, so the ratio maths below uses integer division and
                    // truncates.
                    val maxHeightPx = density.run { this@BoxWithConstraints.maxHeight.roundToPx() }
                    val maxWidthPx = density.run { this@BoxWithConstraints.maxWidth.roundToPx() }
                    LogUtils.d("PCAD", "MAXHEIGHT:$maxHeightPx")
                    // Ad artwork has a 1242:1868 (width:height) aspect ratio
                    val imageWidthPx = maxHeightPx * 1242 / 1868
                    LogUtils.d("PCAD", "MAXHEIGHTWidth:$imageWidthPx")
                    // imageWidthPx is the width that full-height artwork would need. For a
                    // 1080x1868 px area it is 1868*1242/1868 = 1242, so the overhang is 1242-1080
                    // = 162. A negative value, when the area is wider than the ratio, is kept as
                    // it is.
                    var maxOFFSETWidth = imageWidthPx - maxWidthPx
                    LogUtils.d("PCAD", "OFFSETW:$maxOFFSETWidth")
                    // Caps the overhang at 220 px. For a 1000x2000 area, 2000*1242/1868 = 1329, so
                    // the overhang of 329 is cut to 220.
                    if (maxOFFSETWidth > 220) {
                        maxOFFSETWidth = 220
                    }
                    LogUtils.d("PCAD", "OFFSET:$maxOFFSETWidth")
                    // The decode width is the area width plus the allowed overhang (1220 in the
                    // capped example), and ih follows the ratio: 1220*1868/1242 = 1834.
                    val iw = maxWidthPx + maxOFFSETWidth
                    LogUtils.d("PCAD", "IW:$iw")
                    val ih = iw * 1868 / 1242
                    LogUtils.d("PCAD", "IH:$ih")
                    // Inside is chosen only when the overhang is exactly zero and the derived
                    // height is still taller than the area. Every other case crops the image to
                    // fill the area.
                    val useInside = if (ih > maxHeightPx && maxOFFSETWidth == 0) {
                        true
                    } else {
                        false
                    }

                    val context = LocalContext.current
                    // Asks Coil for an iw by ih bitmap, so the decode matches the computed size.
                    val imageRequest = ImageRequest.Builder(context)
                        .data(adImage)
                        .size(iw, ih)
                        .crossfade(true)
                        .build()
                    AsyncImage(
                        model = imageRequest,
                        contentDescription = null,
                        imageLoader = PCImageLoader,
                        modifier = Modifier
                            .matchParentSize()
                            .throttleClickable {
                                adClick()
                            },
                        contentScale = if (useInside) ContentScale.Inside else ContentScale.Crop
                    )
                    // Drawn after the ad image, so the badge sits on top in its lower left corner.
                    Image(
                        painterResource(id = R.drawable.launcher_ad_icon),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .padding(start = 16.dp, bottom = 10.dp)
                    )
                }
            }
        }
        // The footer's fixed spacers, logo and text take their height before the weighted ad area
        // gets the rest.
        Spacer(modifier = Modifier.height(16.dp))
        Image(
            painterResource(id = R.drawable.img_launch_logo),
            contentDescription = null,
            modifier = Modifier.height(48.dp)
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = "版本${versionCode}",
            color = Color(0xFFCCCCCC),
            fontSize = 10.sp
        )
        Spacer(modifier = Modifier.height(20.dp))
    }
}

@Preview(showBackground = true)
@Composable
fun AdPagePreview() {
    // An empty adImage skips the ad block, so the preview shows only the footer.
    AdPage("5.7.3", ""){}
}
