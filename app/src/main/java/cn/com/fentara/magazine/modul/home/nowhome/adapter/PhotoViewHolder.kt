/*
 * Shows an album's pictures as an endlessly cycling stack of cards. PhotoViewHolder puts PhotoList
 * into a ComposeView on each bind and reports clicks with the full list. PhotoList loops a
 * progress value from 0 to 1, then advances a shared index and snaps back, so every card picked by
 * getImage slides one slot forward while the front card fades. PhotoCard tints one picture gray by
 * depth.
 */
package cn.com.fentara.magazine.modul.home.nowhome.adapter

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.listener.throttleClickable
import cn.com.fentara.magazine.modul.home.data.entity.HomeFlowPictureApiModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlin.math.roundToInt

/**
 * 相册: the album's pictures as a stack of cards; a click reports the list and the front card.
 */
class PhotoViewHolder(
    private val composeView: ComposeView,
    private val onPhotoClick: (List<HomeFlowPictureApiModel>, Int) -> Unit
) : RecyclerView.ViewHolder(composeView) {

    fun bindTo(list: List<HomeFlowPictureApiModel>) {
        composeView.getChildAt(0)?.requestLayout()
        // Each bind sets new content on the same ComposeView, so a recycled holder shows the new
        // list; clicks pass the original list, not the immutable copy.
        composeView.setContent {
            // PhotoList wraps indices by the list's size, so an empty album shows nothing.
            if (list.isNotEmpty()) {
                PhotoList(
                    Modifier.fillMaxWidth().aspectRatio(3f / 4f),
                    images = list.toImmutableList()
                ) { index -> onPhotoClick(list, index) }
            }
        }
    }

    companion object {
        /**
         * The view gets the parent's context but is not added to it; RecyclerView attaches it.
         */
        fun create(viewGroup: ViewGroup, onPhotoClick: (List<HomeFlowPictureApiModel>, Int) -> Unit) =
            PhotoViewHolder(ComposeView(viewGroup.context), onPhotoClick)
    }
}

@Composable
fun PhotoList(
    modifier: Modifier = Modifier, images: ImmutableList<HomeFlowPictureApiModel>,
    animationTime: Int = 3000,
    topScaleSpacing: Dp = 4.8.dp,
    onClickListener: (Int) -> Unit,
) {
    // Read during composition through getImage, so each increment recomposes the cards with
    // shifted pictures; it only grows and is wrapped by modulo at each read.
    var index = remember { mutableStateOf(0) }
    val progress = remember { Animatable(0f) }
    // Keyed on Unit, the loop starts once when PhotoList enters composition and is cancelled when
    // it leaves.
    LaunchedEffect(Unit) {
        while (true) {
            // Suspends for animationTime ms (3000 by default); only then does the index advance,
            // and the snap to 0 returns every card to its slot, now holding the next picture.
            progress.animateTo(1f, tween(animationTime))
            index.value++
            progress.snapTo(0f)
        }
    }
    // Animation progress rounded to two decimals
    val currentProcess by remember(progress) {
        // Example: 0.456 becomes 45.6, rounds to 46, ends as 0.46; derivedStateOf recomposes
        // readers only when this rounded value changes.
        derivedStateOf { ((progress.value.toDouble() * 100).roundToInt() / 100.toDouble()).toFloat() }
    }
    val spacing = topScaleSpacing * currentProcess
    BoxWithConstraints(
        modifier = modifier.throttleClickable {
            // The images list must not be empty, because % by size 0 throws. Unless the rounded
            // progress rests at a target of 0, the click maps to index + 1, the card taking the front.
            // The modulo wraps the result into the list.
            onClickListener((if (progress.targetValue == currentProcess && currentProcess != 1f) index.value else (index.value + 1)) % images.size)
        },
        contentAlignment = Alignment.BottomCenter,
    ) {
        // Cards are this height minus twice topScaleSpacing and sit at the bottom, so upward
        // offsets let the cards behind show above the front one.
        val containerHeight = maxHeight
        // The card three slots back stays fixed: with the default 4.8dp it is inset and lifted
        // 9.6dp and fully covered by gray.
        PhotoCard(
            image = getImage(images, index, 3).url,
            alpha = 1f,
            modifier = Modifier
                .fillMaxWidth()
                .height(containerHeight - topScaleSpacing * 2)
                .padding(horizontal = topScaleSpacing * 2)
                .offset {
                    IntOffset(0, -(topScaleSpacing * 2).roundToPx())
                }
        )
        // Moves from 9.6dp inset and lift to 4.8dp while its gray goes from alpha 1 to 0.4, ending
        // where the next card began.
        PhotoCard(
            image = getImage(images, index, 2).url,
            alpha = 1f - currentProcess * 0.6f,
            modifier = Modifier
                .fillMaxWidth()
                .height(containerHeight - topScaleSpacing * 2)
                .padding(horizontal = topScaleSpacing * 2 - spacing)
                .offset {
                    IntOffset(0, -((topScaleSpacing * 2) - spacing).roundToPx())
                },
        )
        // Moves from 4.8dp inset and lift to 0 while its 0.4 gray clears, reaching the front slot
        // as progress hits 1.
        PhotoCard(
            image = getImage(images, index, 1).url,
            alpha = 0.4f - currentProcess * 0.4f,
            modifier = Modifier
                .fillMaxWidth()
                .height(containerHeight - topScaleSpacing * 2)
                .padding(horizontal = topScaleSpacing - spacing)
                .offset {
                    IntOffset(0, -(topScaleSpacing - spacing).roundToPx())
                },
        )
        // At rounded progress 1 the front card would be fully transparent, so it is left out until
        // the snap to 0.
        if (currentProcess != 1f) {
            PhotoCard(
                image = getImage(images, index, 0).url,
                alpha = 0f,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(containerHeight - topScaleSpacing * 2)
                    .graphicsLayer {
                        // Fades the whole front card, picture included, from opaque to invisible
                        // over each cycle.
                        alpha = 1 - currentProcess * 1
                    },
            )
        }
    }
}

/**
 * Example: five pictures, index 7, slot 3 gives (3 + 7) % 5 = 0.
 */
private fun getImage(
    list: ImmutableList<HomeFlowPictureApiModel>,
    index: MutableState<Int>,
    i: Int
) = list[(i + index.value) % list.size]

@Composable
fun PhotoCard(
    image: Any?, alpha: Float, modifier: Modifier
) {
    val context = LocalContext.current
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(5.dp))
    ) {
        // Loads with a 500 ms crossfade, cropped to fill the card; on failure a bundled drawable
        // is shown.
        AsyncImage(
            model = ImageRequest.Builder(context).data(image).crossfade(500).build(),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            error = painterResource(id = R.drawable.default_bbs_690x518),
            contentScale = ContentScale.Crop,
        )
        // Drawn over the image, this gray layer tints it by the given alpha; at 0 the picture
        // shows unobscured.
        Spacer(
            modifier = Modifier
                .matchParentSize()
                .background(
                    Color(0xFFD8D8D8).copy(
                        alpha = alpha
                    )
                )
        )
    }
}
