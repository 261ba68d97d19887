/*
 * Draws a row of four icon buttons for one trend: share, collect, comment and like. The row holds
 * no state; collect and like report the toggled value through their callbacks, so the caller must
 * pass back new flags and counts before the icons or numbers change.
 */
package cn.com.fentara.magazine.modul.topic.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.ui.component.buttons.PCActionButton

@Composable
fun TrendBottomAction(
    isLike: Boolean,
    likeCount: Int,
    isCollect: Boolean,
    collectCount: Int,
    commentCount: Int,
    onLikeClick: (Boolean) -> Unit,
    onCollectClick: (Boolean) -> Unit,
    onCommentClick: () -> Unit,
    onShareClick: () -> Unit,
) {
    // Share sits at the start and like at the end; the three equal-weight spacers split the
    // leftover width evenly between the buttons.
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
        // Each icon follows its flag alone, so a tap changes nothing on screen until the caller
        // recomposes with the new value.
        val likeIcon = if (isLike) R.drawable.ic_has_like else R.drawable.ic_no_like
        val collectIcon = if (isCollect) R.drawable.ic_has_collect else R.drawable.ic_no_collect
        PCActionButton(
            icon = R.drawable.ic_share,
            onButtonClick = onShareClick
        )
        Spacer(Modifier.weight(1f))
        // The click lambda is remembered with the callback and isCollect as keys, so it always
        // sends the negation of the current flag; with isCollect = false a tap calls
        // onCollectClick(true).
        PCActionButton(
            icon = collectIcon,
            buttonText = collectCount.toString(),
            onButtonClick = remember(onCollectClick, isCollect) { { onCollectClick.invoke(!isCollect) } }
        )
        Spacer(Modifier.weight(1f))
        PCActionButton(
            icon = R.drawable.ic_comment,
            buttonText = commentCount.toString(),
            onButtonClick = onCommentClick
        )
        Spacer(Modifier.weight(1f))
        // Same pattern as collect: with isLike = true, a tap calls onLikeClick(false).
        PCActionButton(
            icon = likeIcon,
            buttonText = likeCount.toString(),
            onButtonClick = remember(onLikeClick, isLike) { { onLikeClick.invoke(!isLike) } }
        )
    }
}

/**
 * Preview with like active (45) and collect inactive (13), so both icon variants appear.
 */
@Preview(showBackground = true)
@Composable
private fun TrendBottomActionPreview() {
    TrendBottomAction(
        isLike = true,
        likeCount = 45,
        isCollect = false,
        collectCount = 13,
        commentCount = 1, {}, {}, {}, {}
    )
}
