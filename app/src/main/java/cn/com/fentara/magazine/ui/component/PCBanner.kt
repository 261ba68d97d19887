/*
 * Shows a list as an endless-looking horizontal carousel that advances on a timer, with an
 * indicator row drawn over it. PCBanner gives the pager Integer.MAX_VALUE pages, starts in the
 * middle and maps each page back to a list index by modulo, so users can swipe either way for a
 * very long time. Three effects share the pager state: one sends the mapped index to the indicator
 * and onPageChange, one records presses and drags in underDragging, and one scrolls one page per
 * interval while nothing is touched.
 */
package cn.com.fentara.magazine.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay

@Composable
fun <T> PCBanner(
    modifier: Modifier = Modifier,
    list: List<T>,
    time: Duration = 5.seconds,
    isScrollable: Boolean = true,
    onPageChange: (index: Int) -> Unit = {},
    activeIndicator: @Composable () -> Unit = { ActiveIndicator() },
    unActiveIndicator: @Composable () -> Unit = { UnActiveIndicator() },
    indicatorAlignment: Alignment = Alignment.BottomCenter,
    indicatorModifier: Modifier = Modifier,
    transform: @Composable (T) -> Unit,
) {
    val count = Integer.MAX_VALUE
    val totalSize = list.size
    // Starting mid-range leaves about a billion pages on each side; with 3 items, page
    // startIndex+4 maps to 4.mod(3) = 1 and startIndex-1 maps to (-1).mod(3) = 2, because mod,
    // unlike %, never returns a negative result for a positive divisor.
    val startIndex = count / 2
    val pagerState = rememberPagerState(
        initialPage = startIndex,
        pageCount = { count },
    )
    // 将无限页码映射为列表下标（列表为空时不取模）
    fun pageMapper(page: Int) =
        if (totalSize == 0) page - startIndex else (page - startIndex).mod(totalSize)
    // Holds the mapped list index, not the raw page, and starts at 0 because
    // pageMapper(startIndex) is always 0.
    val curPage = remember { mutableStateOf(pageMapper(startIndex)) }
    Box(
        modifier = modifier,
    ) {
        // A single item is drawn directly with no pager and no indicator, so it cannot be swiped;
        // an empty list draws nothing.
        if (totalSize == 1) {
            transform(list.first())
        } else if (totalSize > 1) {
            HorizontalPager(state = pagerState) { page ->
                transform(list[pageMapper(page)])
            }
            Indicator(
                size = totalSize,
                activeIndex = curPage.value,
                modifier = indicatorModifier
                    .align(indicatorAlignment)
                    .clip(RoundedCornerShape(50))
                    .background(Color.Black.copy(alpha = 0.1f))
                    .padding(4.dp),
                activeIndicator = activeIndicator,
                unActiveIndicator = unActiveIndicator,
            )
        }
    }

    // totalSize is a key so the collector restarts with a pageMapper that uses the new size;
    // snapshotFlow also emits the current page at once, so onPageChange receives 0 on first
    // composition.
    LaunchedEffect(pagerState, totalSize) {
        snapshotFlow { pagerState.currentPage }.collect { page ->
            curPage.value = pageMapper(page)
            onPageChange(curPage.value)
        }
    }

    // 定义一个状态变量，用于记录是否正在拖动
    val underDragging = remember { mutableStateOf(false) }

    // 监听交互源中的拖拽状态，并更新 underDragging 的值
    LaunchedEffect(Unit) {
        // Press and drag-start both set the flag, and any release, stop or cancel clears it.
        pagerState.interactionSource.interactions.collect { interaction ->
            when (interaction) {
                is PressInteraction.Press -> underDragging.value = true
                is PressInteraction.Release -> underDragging.value = false
                is PressInteraction.Cancel -> underDragging.value = false
                is DragInteraction.Start -> underDragging.value = true
                is DragInteraction.Stop -> underDragging.value = false
                is DragInteraction.Cancel -> underDragging.value = false
            }
        }
    }

    // 根据 underDragging 的值来决定是否进行自动滚动
    if (!underDragging.value) {
        // This effect is only in composition while no touch is active, so a press removes it and
        // cancels the loop, and a release adds it again, restarting the full delay.
        LaunchedEffect(underDragging.value, isScrollable) {
            try {
                while (isScrollable) {
                    // 延迟指定的时间
                    delay(time)
                    val cur = pagerState.currentPage
                    val realNextPage = pageMapper(cur)
                    val nextPage = cur + 1
                    // Checked again because a touch may begin during the delay.
                    if (!underDragging.value) {
                        // nextPage only reaches count on the last page; then realNextPage, the
                        // current item's index, jumps back near the middle, e.g. item 2 of 3 gives
                        // startIndex+3, which maps to item 0.
                        val target = if (nextPage < count) nextPage else startIndex + realNextPage + 1
                        // Forward moves animate, while the rare backward jump is instant so the
                        // pager does not visibly sweep across a billion pages.
                        if (target > cur) {
                            pagerState.animateScrollToPage(target)
                        } else {
                            pagerState.scrollToPage(target)
                        }
                    }
                }
            } catch (e: CancellationException) {
                // 协程被取消时直接结束
            }
        }
    }
}

/**
 * Draws one slot per item, 4dp apart; only the slot equal to activeIndex uses the active
 * composable.
 */
@Composable
private fun Indicator(
    size: Int,
    activeIndex: Int,
    modifier: Modifier = Modifier,
    activeIndicator: @Composable () -> Unit,
    unActiveIndicator: @Composable () -> Unit,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        repeat(size) { index ->
            if (index == activeIndex) {
                activeIndicator()
            } else {
                unActiveIndicator()
            }
        }
    }
}

/**
 * A 4dp semi-transparent white dot, narrower than the active marker.
 */
@Composable
@PreviewLightDark
private fun UnActiveIndicator() {
    Surface(
        shape = CircleShape,
        modifier = Modifier.size(4.dp),
        color = Color(0x80ffffff),
        elevation = 1.dp,
        content = {}
    )
}

/**
 * A 10x4dp white bar, so the current item stands out by width.
 */
@Composable
@PreviewLightDark
private fun ActiveIndicator() {
    Surface(
        shape = RoundedCornerShape(2.dp),
        modifier = Modifier.size(width = 10.dp, height = 4.dp),
        color = Color.White,
        elevation = 1.dp,
        content = {}
    )
}
