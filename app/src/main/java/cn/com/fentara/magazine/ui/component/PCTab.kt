/*
 * Shows a tab label that animates between selected and unselected looks, and passes taps on
 * through a throttled click handler. The caller owns the selection: PCTab only reads isSelected
 * and calls onTabClick, so a tap changes nothing on screen until the caller passes a new value.
 * Font size, line height and color follow a single transition, while the weight switches at once
 * and a trailing mark animates in beside the text.
 */
package cn.com.fentara.magazine.ui.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.com.fentara.magazine.R

import cn.com.fentara.magazine.common.listener.throttleClickable

private val SelectTabTextColor = Color(color = 0xFF000000)
private val UnSelectTabTextColor = Color(color = 0xFF333333)

/**
 * Nothing here checks isSelected before calling onTabClick, so tapping a tab that is already
 * selected still reaches the caller.
 */
@Composable
fun PCTab(
    text: String, isSelected: Boolean,
    onTabClick: () -> Unit
) {
    // One transition drives size, line height and color, so all three move together whenever
    // isSelected flips.
    val transition = updateTransition(targetState = isSelected, label = "PCTab")
    // 20.16sp against 17.28sp makes the selected text about 1.17 times larger.
    val fontSize by transition.animateFloat(label = "fontSize") {
        if (it) 20.16f else 17.28f
    }
    val lineHeight by transition.animateFloat(label = "lineHeight") {
        // The selected line height of 28.32sp stays under the 30dp row height at the default font
        // scale.
        if (it) 28.32F else 24.0F
    }
    // The two colors differ only slightly, so most of the visible change between states comes from
    // size and weight.
    val color by transition.animateColor(label = "color") {
        if (it) SelectTabTextColor else UnSelectTabTextColor
    }
    // The fixed 30dp height keeps the row the same height while the text grows, so the tabs around
    // it do not move up or down.
    Row(
        modifier = Modifier
            .height(30.dp)
            .throttleClickable { onTabClick() },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight is outside the transition, so it jumps to W600 on the first frame while size
        // and color are still animating; the centered, untrimmed LineHeightStyle keeps the glyphs
        // in the middle of the taller line box.
        Text(
            text = text,
            color = color,
            fontSize = fontSize.sp,
            fontWeight = if (isSelected) FontWeight.W600 else FontWeight.W400,
            textAlign = TextAlign.Center,
            lineHeight = lineHeight.sp,
            style = LocalTextStyle.current.merge(
                TextStyle(
                    lineHeightStyle = LineHeightStyle(
                        alignment = LineHeightStyle.Alignment.Center,
                        trim = LineHeightStyle.Trim.None
                    )
                )
            ),
        )
        // In a Row this expands horizontally, so the tab grows by the selected mark when selected.
        AnimatedVisibility(
            visible = isSelected
        ) {
            Spacer(Modifier.width(2.88.dp))
            // Padding is applied after size, so the icon is drawn in the 8.64dp that remain of its
            // 11.52dp box once 2.88dp are taken at the start.
            Image(
                painter = painterResource(R.drawable.ic_home_tab_selected),
                contentDescription = null,
                modifier = Modifier.size(11.52.dp).padding(start = 2.88.dp)
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun PCTabPreview() {
    Row(
        Modifier.background(Color.White),
        Arrangement.Start,
        Alignment.CenterVertically
    ) {
        // These tabs have empty click handlers, so they only show the selected and unselected
        // looks next to each other.
        PCTab(text = "推荐", isSelected = true) {

        }
        Spacer(modifier = Modifier.width(10.dp))
        PCTab(text = "客厅", isSelected = false) {

        }
    }
}
