/*
 * Declares the shared top-bar height and a bar that stacks three parts in one Box, each aligned to
 * its own spot, so the title stays centred whatever the sides hold.
 */
package cn.com.fentara.magazine.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.com.fentara.magazine.R

/** The height of the app's top bars. */
val appBarHeight = 48.dp

/**
 * A white top bar: the back icon at the start, [title] in the middle, [listButtonContent] at the end.
 */
@Composable
fun PCTopBar(
    title: String,
    modifier: Modifier = Modifier,
    backClick: () -> Unit,
    listButtonContent: @Composable () -> Unit = {}
) {
    // The caller's modifier comes first in the chain, before the full width, white fill and fixed
    // height.
    Box(
        modifier
            .fillMaxWidth()
            .background(Color.White)
            .height(appBarHeight)
    ) {
        IconButton(onClick = backClick, modifier = Modifier.align(Alignment.CenterStart)) {
            // The tint makes the icon black whatever colours its drawable has.
            Icon(painterResource(R.drawable.ic_video_back), null, tint = Color.Black)
        }
        // The 56 dp on each side keeps the centred title clear of the back button; end content
        // wider than that would overlap it. Long titles stay on one line and end in an ellipsis.
        Text(
            text = title,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 56.dp),
            color = Color.Black,
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        // A Row lets listButtonContent place several items side by side, vertically centred.
        Row(Modifier.align(Alignment.CenterEnd), verticalAlignment = Alignment.CenterVertically) {
            listButtonContent()
        }
    }
}
