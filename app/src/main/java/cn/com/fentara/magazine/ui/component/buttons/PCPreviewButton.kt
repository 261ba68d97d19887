/*
 * Draws white like and collect toggle buttons for a preview overlay, each optionally followed by a
 * count. Both public functions only choose an active and an inactive drawable and pass everything
 * else to PCPreviewButton, which keeps no state of its own. The caller owns the active flag, gets
 * the toggled value through the callback and must pass it back in for the icon to change.
 */
package cn.com.fentara.magazine.ui.component.buttons

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconToggleButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.com.fentara.magazine.R

/**
 * ARGB with alpha 0x33, about 20% opacity, so the circle behind each icon is a faint near-white
 * tint over whatever lies beneath.
 */
private val ButtonBackground = Color(0x33F8F8F8)

@Composable
fun PCPreviewLikeButton(
    modifier: Modifier = Modifier,
    isLike: Boolean,
    likeCount: Int,
    showText: Boolean = true,
    onLikeClick: (Boolean) -> Unit,
) {
    PCPreviewButton(
        modifier = modifier,
        activeIcon = R.drawable.ic_video_liked,
        unActiveIcon = R.drawable.ic_video_like,
        isActive = isLike,
        count = likeCount,
        showText = showText,
        onActiveChange = onLikeClick
    )
}

@Composable
fun PCPreviewCollectButton(
    modifier: Modifier = Modifier,
    isCollect: Boolean,
    collectCount: Int,
    showText: Boolean = true,
    onCollectClick: (Boolean) -> Unit,
) {
    PCPreviewButton(
        modifier = modifier,
        activeIcon = R.drawable.ic_video_collected,
        unActiveIcon = R.drawable.ic_video_collect,
        isActive = isCollect,
        count = collectCount,
        showText = showText,
        onActiveChange = onCollectClick
    )
}

@Composable
private fun PCPreviewButton(
    modifier: Modifier = Modifier,
    @DrawableRes activeIcon: Int,
    @DrawableRes unActiveIcon: Int,
    isActive: Boolean,
    count: Int,
    showText: Boolean = true,
    onActiveChange: (Boolean) -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // IconToggleButton calls onActiveChange with the negation of isActive, so tapping an
        // active button reports false.
        IconToggleButton(
            checked = isActive,
            onCheckedChange = onActiveChange
        ) {
            // Background comes before padding in the chain, so the circle fills the full 36dp
            // while 10dp of padding per side leaves 16dp for the drawable.
            Icon(
                painter = painterResource(
                    if (isActive) activeIcon else unActiveIcon
                ),
                contentDescription = null,
                modifier = Modifier
                    .size(36.dp)
                    .background(ButtonBackground, CircleShape)
                    .padding(8.dp + 2.dp),
                tint = Color.White
            )
        }
        // When showText is false, neither the spacer nor the count is added, so the row holds only
        // the icon.
        if (showText) {
            Spacer(modifier = Modifier.width(4.dp))
            // The count is shown unformatted, so 12500 appears as "12500".
            Text(
                text = count.toString(),
                color = Color.White,
                fontSize = 12.5.sp,
                fontWeight = FontWeight.W400
            )
        }
    }
}
