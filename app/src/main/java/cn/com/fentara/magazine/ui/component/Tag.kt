/*
 * Draws a full-width pill for one tag and reports taps through throttleClickable; selection
 * changes only the fill colour, text colour and weight, never the size.
 */
package cn.com.fentara.magazine.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.com.fentara.magazine.common.listener.throttleClickable
import cn.com.fentara.magazine.ui.theme.itemBackground
import cn.com.fentara.magazine.ui.theme.themeYellow
import cn.com.fentara.magazine.ui.theme.titleColor

/** One choosable tag: yellow when [selected], grey otherwise. */
@Composable
fun Tag(selected: Boolean, text: String, onClick: () -> Unit) {
    // Clipping comes before the background so the fill takes the rounded shape; 20 dp corners on a
    // 40 dp height give fully round ends.
    Box(
        Modifier
            .fillMaxWidth()
            .height(40.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(if (selected) themeYellow else itemBackground)
            .throttleClickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        // Selected text is black and semibold on yellow; otherwise titleColor at normal weight on
        // grey.
        Text(
            text = text,
            color = if (selected) Color.Black else titleColor,
            fontSize = 15.sp,
            fontWeight = if (selected) FontWeight.W600 else FontWeight.W400,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
