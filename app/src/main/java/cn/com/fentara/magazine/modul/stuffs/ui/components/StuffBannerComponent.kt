/*
 * Renders a looping image carousel with a row of tabs under it that mirror and control the
 * carousel. The pager gets a huge page count and starts in the middle, and pageMapper folds any
 * page number back into a list index, so scrolling seems endless in both directions. bannerByIndex
 * uses the same fold to pick the banner for a page. The pager's current page decides which tab is
 * expanded, the tab row scrolls to keep that tab in view, and tapping a tab animates the pager to
 * it. A timed effect advances the pager every BannerTime, but only while nothing is dragging the
 * pager or the tab row and no tab jump is running.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateInt
import androidx.compose.animation.core.tween
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAbsoluteAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.com.fentara.magazine.common.listener.throttleClickable
import cn.com.fentara.magazine.modul.stuffs.model.StuffBanner
import cn.com.fentara.magezine.util.ColorUtil
import coil.compose.AsyncImage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

/**
 * With an empty list only a white box padded for the status bar is drawn and nothing else is set
 * up. Otherwise two pieces of local state gate the auto-advance: pageOnDragging, set from drag
 * interactions on the pager or the tab row, and bannerLooper, cleared while a tab tap is
 * animating. The auto-advance effect stays in composition only while both allow it.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun StuffBanner(
    list: List<StuffBanner>,
    onBannerClick: (StuffBanner) -> Unit,
) {
    if (list.isEmpty()) {
        //占位
        Box(
            Modifier
                .background(Color.White)
                .statusBarsPadding(),
        )
        return
    }
    val bannerNum = list.size
    // A single banner gets one page and no looping; any other size gets Int.MAX_VALUE pages so the
    // pager almost never reaches an edge.
    val loopingCount = if (bannerNum == 1) { 1 } else { Int.MAX_VALUE }
    // Starting at the midpoint, 1073741823, leaves about a billion pages on each side; since
    // pageMapper measures from this page, it always shows list index 0.
    val startIndex = if (bannerNum == 1) { 0 } else { loopingCount / 2 }
    val pagerState = rememberPagerState(
        pageCount = { loopingCount },
        initialPage = startIndex,
    )
    // Shared with the tab row so that drags on the tabs can be observed here as well.
    val lazyListScrollState = rememberScrollState()
    val scrope = rememberCoroutineScope()
    // Recomputed on every recomposition from the pager's current page; it is the index of the
    // expanded tab.
    val pageIndex = pagerState.currentPage.pageMapper(startIndex, bannerNum)
    var pageOnDragging by remember { mutableStateOf(false) }
    var bannerLooper by remember { mutableStateOf(true) }
    //监听draggedState
    LaunchedEffect(key1 = Unit) {
        // Both collectors write the same flag, so whichever drag ended last decides its value; a
        // drag on either the pager or the tab row pauses the auto-advance.
        pagerState.interactionSource.interactions.collect { interaction ->
            when (interaction) {
                is DragInteraction.Start -> pageOnDragging = true
                is DragInteraction.Stop, is DragInteraction.Cancel -> pageOnDragging = false
            }
        }
    }
    LaunchedEffect(key1 = Unit) {
        lazyListScrollState.interactionSource.interactions.collect { interaction ->
            when (interaction) {
                is DragInteraction.Start -> pageOnDragging = true
                is DragInteraction.Stop, is DragInteraction.Cancel -> pageOnDragging = false
            }
        }
    }
    // Keyed on the list, so a new list sends the pager back to the middle page, which maps to
    // index 0 of the new list.
    LaunchedEffect(key1 = list) {
        scrope.launch {
            pagerState.scrollToPage(startIndex)
        }
    }

    // When either flag turns false this effect drops out of composition and its loop is cancelled;
    // when both are true again it starts fresh, so the next advance waits a full BannerTime.
    if (!pageOnDragging && bannerLooper) {
        LaunchedEffect(pageOnDragging) {
            try {
                while (true) {
                    delay(BannerTime)
                    val currentPage = pagerState.currentPage
                    val currentIndex = currentPage.pageMapper(startIndex, bannerNum)
                    // The next page is normally one to the right. Only from the last page,
                    // Int.MAX_VALUE - 1, would the target fall outside the pager, so it jumps back
                    // near the middle to the page for the next index instead.
                    var targetPage = (currentPage + 1).let {
                        if (it < Int.MAX_VALUE) {
                            it
                        } else {
                            // Example with 3 banners: page 2147483646 minus 1073741823 is
                            // divisible by 3, so currentIndex is 0 and the target is 1073741824,
                            // which shows index 1.
                            startIndex + currentIndex + 1
                        }
                    }
                    // Checked again so a drag under way at this moment is not cut into by a
                    // scroll.
                    if (!pageOnDragging) {
                        // A forward target animates; the wrap-around jump goes back by about a
                        // billion pages, so it snaps without animation.
                        if (targetPage > currentPage) {
                            pagerState.animateScrollToPage(targetPage)
                        } else {
                            pagerState.scrollToPage(targetPage)
                        }
                    }
                }
            } catch (e: CancellationException) {
                // the loop simply ends when the effect is cancelled
            }
        }
    }

    Box(
        modifier = Modifier,
    ) {
        Column(
            modifier = Modifier,
        ) {
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(268.8.dp),
            ) {
                // Page numbers are folded to list indices here, so every page shows a real banner
                // and a click reports that banner.
                val bannerIndex = bannerByIndex(list, startIndex, bannerNum, it)
                AsyncImage(
                    model = bannerIndex.coverPicture,
                    contentDescription = null,
                    modifier =
                    Modifier
                        .fillMaxSize()
                        .throttleClickable {
                            onBannerClick(bannerIndex)
                        },
                    contentScale = ContentScale.FillBounds,
                )
            }
            // The white strip under the images gives the gradient and the tab row space below the
            // pager.
            Spacer(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .height(22.08.dp)
                    .background(
                        Color.White,
                    ),
            )
        }

        // Drawn after the column, so it covers the bottom 75.84dp of the stack and fades the lower
        // edge of the images into white behind the tabs.
        Box(
            modifier =
            Modifier
                .fillMaxWidth()
                .height(75.84.dp)
                .align(Alignment.BottomCenter)
                .background(
                    Brush.verticalGradient(
                        colorStops =
                        arrayOf(
                            (0f to Color.Transparent),
                            (0.31f to Color.White.copy(alpha = 0.12f)),
                            (0.63f to Color.White),
                            (1f to Color.White.copy(alpha = 0.9f)),
                        ),
                    ),
                ),
        )

        // Drawn last, so the tabs sit on top of both the images and the gradient.
        StuffBannerSubList(
            Modifier
                .align(Alignment.BottomStart)
                .padding(bottom = 2.dp),
            lazyListScrollState,
            list,
            pageIndex,
        ) {
            // A tab always jumps to the copy of its banner nearest the middle page, startIndex +
            // index, not to the nearest copy from the current page.
            val targetPage = startIndex + it
            // Tapping the tab that is already expanded acts like clicking its banner; startIndex +
            // index maps back to that same index.
            if (it == pageIndex) {
                onBannerClick(bannerByIndex(list, startIndex, bannerNum, targetPage))
            } else {
                // Clearing bannerLooper removes the auto-advance effect for the length of the
                // animation; the finally block restores it even if the scroll is cancelled.
                scrope.launch {
                    // pause the auto loop while jumping to the tapped banner
                    bannerLooper = false
                    try {
                        pagerState.animateScrollToPage(targetPage)
                    } finally {
                        bannerLooper = true
                    }
                }
            }
        }
    }
}

/**
 * Distance from the middle page, wrapped by bannerNum. mod rather than % keeps the result
 * non-negative for pages left of the middle: with 3 banners, the page two before startIndex gives
 * (-2).mod(3) = 1. bannerNum is never 0 here because an empty list returns early.
 */
private fun Int.pageMapper(
    startIndex: Int,
    bannerNum: Int,
): Int {
    return (this - startIndex).mod(bannerNum)
}

/**
 * Looks up the banner a pager page shows, using the same wrap as pageMapper.
 */
private fun bannerByIndex(
    list: List<StuffBanner>,
    startIndex: Int,
    bannerNum: Int,
    targetPage: Int,
): StuffBanner {
    return list[targetPage.pageMapper(startIndex, bannerNum)]
}

/**
 * Lays out one tab per banner in a horizontally scrolling row, expands the one at selectIndex, and
 * reports taps by list index.
 */
@Composable
private fun StuffBannerSubList(
    modifier: Modifier = Modifier,
    scrollState: ScrollState,
    bannerList: List<StuffBanner>,
    selectIndex: Int,
    onTabClick: (Int) -> Unit,
) {
    val density = LocalDensity.current
    // 57.6dp is a collapsed tab's 48dp plus the 9.6dp gap, so index 2 scrolls by 115.2dp, the
    // start of the third tab when the two before it are collapsed.
    val offset = with(density) { 57.6.dp.roundToPx() }
    // Every selection change scrolls the tab row so the selected tab sits at the start, one
    // collapsed tab width per index. On first composition the index is 0, so nothing moves.
    LaunchedEffect(key1 = selectIndex) {
        // selectIndex is a plain parameter, so this flow emits once; a new index restarts the
        // effect through its key, which cancels any scroll still animating.
        snapshotFlow { selectIndex }
            .collectLatest {
                scrollState.animateScrollTo(it * offset)
            }
    }

    // The 9.6dp start padding stays before the first tab, so after scrolling the selected tab sits
    // 9.6dp from the row's visible edge.
    Row(
        modifier =
        modifier
            .horizontalScroll(scrollState)
            .padding(
                horizontal = 9.6.dp,
                vertical = 0.dp,
            ),
        horizontalArrangement = Arrangement.spacedBy(9.6.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Only the tab whose index equals selectIndex is expanded; a tap passes its index up, not
        // the banner.
        bannerList.forEachIndexed { index, bannerInfo ->
            StuffBannerSubItem(
                expand = index == selectIndex,
                boxColorValue = bannerInfo.previewBoxColor,
                title = bannerInfo.title,
                subTitle = bannerInfo.subtitle,
                previewImage = bannerInfo.preview ?: "",
                onTabClick = { onTabClick(index) },
            )
        }
    }
}

/**
 * Duration in milliseconds shared by every animation in a tab, so all its parts move together.
 */
private const val AnimationTime = 500

/**
 * Pause between automatic page advances.
 */
private val BannerTime = 3.seconds

/**
 * Draws one tab that animates between two states. Collapsed, it is a 48dp square with the preview
 * image and the title over it. Expanded, it is a wider card with the title and subtitle on the
 * left and the image on the right. Every value comes from a single transition on expand, so all of
 * them start and finish together.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun StuffBannerSubItem(
    expand: Boolean,
    boxColorValue: String,
    title: String,
    subTitle: String,
    previewImage: String,
    onTabClick: () -> Unit,
) {
    val transition = updateTransition(targetState = expand, label = "ExpandTab")
    val titleWidth by transition.animateDp(
        label = "titleWidth",
        transitionSpec = { tween(durationMillis = AnimationTime) },
    ) { if (it) 129.52.dp else 48.dp }
    val boxVerticalPadding by transition.animateDp(
        label = "boxVerticalPadding",
        transitionSpec = { tween(durationMillis = AnimationTime) },
    ) { if (it) 3.84.dp else 0.dp }
    val boxHorizontalPadding by transition.animateDp(
        label = "boxHorizontalPadding",
        transitionSpec = { tween(durationMillis = AnimationTime) },
    ) { if (it) 4.8.dp else 0.dp }
    val imageHeight by transition.animateDp(
        label = "ImageHeight",
        transitionSpec = { tween(durationMillis = AnimationTime) },
    ) { if (it) 40.32.dp else 48.dp }
    // Font size and line height animate as plain floats and are turned back into sp where used,
    // since the transition has no sp animation.
    val titleFontSize by transition.animateFloat(
        label = "titleFontSize",
        transitionSpec = { tween(durationMillis = AnimationTime) },
    ) { if (it) 11.52.sp.value else 10.56.sp.value }
    val titleHorizontalPadding by transition.animateDp(
        label = "titleHorizontalPadding",
        transitionSpec = { tween(durationMillis = AnimationTime) },
    ) { if (it) 2.88.dp else 0.dp }
    val titleLineHeight by transition.animateFloat(
        label = "titleLineHeight",
        transitionSpec = { tween(durationMillis = AnimationTime) },
    ) { if (it) 15.84.sp.value else 14.4.sp.value }
    // Weight animates as an integer between 400 and 500 and is wrapped in FontWeight at the Text.
    val titleFontWeight by transition.animateInt(
        label = "titleFontWeight",
        transitionSpec = { tween(durationMillis = AnimationTime) },
    ) { if (it) 500 else 400 }
    // The title box moves from bottom centre when collapsed (bias 0, 1) to top start when expanded
    // (bias -1, -1).
    val titleAlignmentVertical by transition.animateFloat(
        label = "titleAlignmentVertical",
        transitionSpec = { tween(durationMillis = AnimationTime) },
    ) { if (it) -1f else 1f }
    val titleAlignmentHorizontal by transition.animateFloat(
        label = "titleAlignmentHorizontal",
        transitionSpec = { tween(durationMillis = AnimationTime) },
    ) { if (it) -1f else 0f }
    // The dark band on the preview image shows fully when collapsed, where the white title sits
    // over the image, and fades out when expanded.
    val bannerImageGradientAlpha by transition.animateFloat(
        label = "bannerImageGradientAlpha",
        transitionSpec = { tween(durationMillis = AnimationTime) },
    ) { if (it) 0f else 1f }
    val boxShapeRadius by transition.animateDp(
        transitionSpec = { tween(durationMillis = AnimationTime) },
        label = "boxShapeRadius",
    ) { if (it) 4.8.dp else 3.84.dp }

    // A box colour that ColorUtil cannot convert falls back to white.
    val boxColor = ColorUtil.toJetpackComposeColor(boxColorValue) ?: Color.White
    val isLightBg = ColorUtil.isLightColor(boxColor)
    // Expanded, the title sits on the box colour, so it is dark grey on a light box and white
    // otherwise; collapsed, it sits over the darkened image, so it is always white.
    val titleColor by transition.animateColor(
        transitionSpec = { tween(durationMillis = AnimationTime) },
        label = "titleColor",
    ) { status ->
        if (status) {
            if (isLightBg) Color(0xFF333333) else Color.White
        } else {
            Color.White
        }
    }
    // Follows the animated title colour at 90% alpha.
    val subtitleColor = titleColor.copy(alpha = 0.9f)
    val bannerTabShape = RoundedCornerShape(boxShapeRadius)
    // The height stays 48dp; only the width animates, from 48dp to 129.52dp.
    Surface(
        modifier =
        Modifier
            .size(width = titleWidth, height = 48.dp)
            .clickable(onClick = onTabClick),
        shape = bannerTabShape,
        color = boxColor,
        elevation = 2.dp,
        content = {
            Box(
                modifier =
                Modifier.padding(
                    horizontal = boxHorizontalPadding,
                    vertical = boxVerticalPadding,
                ),
            ) {
                // The subtitle appears only while expanded, at bottom start, nudged 2.88dp right
                // and 4.32dp up.
                AnimatedVisibility(
                    visible = expand,
                    modifier =
                    Modifier
                        .offset(x = 2.88.dp, y = -(4.32).dp)
                        .align(Alignment.BottomStart),
                    content = {
                        Text(
                            text = subTitle,
                            color = subtitleColor,
                        )
                    },
                )
                // The image stays 48dp wide at the end edge; expanded, its 40.32dp height equals
                // 48dp minus twice the 3.84dp vertical padding, so it fills the padded height.
                Box(
                    modifier =
                    Modifier
                        .clip(RoundedCornerShape(3.84.dp))
                        .size(width = 48.dp, height = imageHeight)
                        .align(Alignment.CenterEnd),
                ) {
                    AsyncImage(
                        model = previewImage,
                        contentDescription = null,
                        modifier = Modifier.matchParentSize(),
                        contentScale = ContentScale.Crop,
                    )
                    // Gradient band across the bottom 18.72dp of the image, drawn at
                    // bannerImageGradientAlpha.
                    Box(
                        modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(18.72.dp)
                            .align(Alignment.BottomCenter)
                            .background(
                                Brush.verticalGradient(
                                    colorStops =
                                    arrayOf(
                                        (0f to Color.Transparent),
                                        (0.48f to Color.Black.copy(alpha = 0.5f)),
                                        (0.66f to Color.Black.copy(alpha = 0.66f)),
                                        (1f to Color.Black.copy(alpha = 0.66f)),
                                    ),
                                ),
                                alpha = bannerImageGradientAlpha,
                            ),
                    )
                }
                // Expanded, the title box fits beside the image: 129.52dp minus 9.6dp of padding
                // leaves 119.92dp, and 65.76dp plus 48dp uses 113.76dp. Collapsed, the tab is only
                // 48dp wide, and width yields to that incoming constraint.
                val titleBoxWidth = 65.76.dp
                Box(
                    modifier =
                    Modifier
                        .width(titleBoxWidth)
                        .padding(
                            start = titleHorizontalPadding,
                            top = 4.8.dp,
                            end = titleHorizontalPadding,
                            bottom = 0.96.dp,
                        )
                        .align(
                            BiasAbsoluteAlignment(
                                horizontalBias = titleAlignmentHorizontal,
                                verticalBias = titleAlignmentVertical,
                            ),
                        ),
                ) {
                    // The marquee repeats without pause at 65.76dp / 3, about 21.92dp per second,
                    // and only moves when the title is wider than its box.
                    Text(
                        modifier =
                        Modifier
                            .align(
                                if (expand) {
                                    Alignment.TopStart
                                } else {
                                    Alignment.Center
                                },
                            )
                            .basicMarquee(
                                iterations = Int.MAX_VALUE,
                                repeatDelayMillis = 0,
                                velocity = titleBoxWidth / 3,
                            ),
                        text = title,
                        color = titleColor,
                        fontSize = titleFontSize.sp,
                        fontWeight = FontWeight(titleFontWeight),
                        lineHeight = titleLineHeight.sp,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        },
    )
}
