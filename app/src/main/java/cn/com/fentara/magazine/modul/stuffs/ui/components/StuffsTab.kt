/*
 * Renders one clickable tab label for the stuffs screen. When a tab is selected, its text is
 * larger and bolder and is followed by a small indicator image. Selection state is passed in by
 * the caller, and taps are forwarded through throttleClickable. The private preview shows a
 * selected tab beside an unselected one.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.com.fentara.magazine.common.listener.throttleClickable
import cn.com.fentara.magazine.R

/**
 * The selected text is pure black, and the unselected text is a slightly lighter dark gray.
 */
private val SelectTabTextColor = Color.Black
private val UnSelectTabTextColor = Color(0xFF333333)

@Composable
fun StuffsTab(
    text: String,
    isSelected: Boolean,
    onTabClick: () -> Unit
) {
    // The whole 30dp-high row is the click target, so taps on the indicator image also trigger
    // onTabClick.
    Row(
        modifier = Modifier
            .height(30.dp)
            .throttleClickable(onClick = onTabClick),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both states keep line height at about 1.4 times the font size: 28.32/20.16 ≈ 1.40 and
        // 21.6/15.36 = 1.40625.
        val size = if (isSelected) 20.16.sp else 15.36.sp
        val lineHeight = if (isSelected) 28.32.sp else 21.6.sp

        val textColor = if (isSelected) SelectTabTextColor else UnSelectTabTextColor
        // Centring the text within its line height, without trimming, splits the extra height
        // evenly above and below the glyphs.
        val textStyle = LocalTextStyle.current.merge(
            TextStyle(
                lineHeightStyle = LineHeightStyle(
                    alignment = LineHeightStyle.Alignment.Center,
                    trim = LineHeightStyle.Trim.None
                )
            )
        )
        Text(
            text = text,
            color = textColor,
            fontSize = size,
            fontWeight = if (isSelected) FontWeight.W600 else FontWeight.W400,
            textAlign = TextAlign.Center,
            lineHeight = lineHeight,
            style = textStyle
        )
        // The indicator appears only for the selected tab, 4dp after the text, and has no content
        // description.
        if (isSelected) {
            Spacer(modifier = Modifier.width(4.dp))
            Image(
                painter = painterResource(id = R.drawable.ic_home_tab_selected),
                contentDescription = null
            )
        }
    }
}


@Composable
@Preview
private fun StuffTabPreview() {
    // The tabs sit on a white background, separated by a 10dp gap.
    Row(
        modifier = Modifier
            .background(Color.White),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        StuffsTab(text = "全部", isSelected = true, onTabClick = {})
        Spacer(modifier = Modifier.width(10.dp))
        StuffsTab(text = "家具", isSelected = false, onTabClick = {})
    }
}
