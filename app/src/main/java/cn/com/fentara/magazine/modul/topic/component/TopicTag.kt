/*
 * Draws a topic tag as a compact rounded chip: a fixed topic icon, a 6dp gap, then the tag text
 * kept to one line with an ellipsis. The caller's modifier is applied after the 20dp clip, and
 * taps are enabled only when a handler is given.
 */
package cn.com.fentara.magazine.modul.topic.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.listener.throttleClickable

@Composable
fun TopicTag(
    tag: String,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    // Order matters here. The clip comes first so a background from modifier is cut to the rounded
    // shape, and the padding comes after the click modifier so the padded area also responds to
    // taps.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .then(modifier)
            .throttleClickable(enabled = onClick != null) {
                onClick?.invoke()
            }
            .padding(horizontal = 12.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // contentDescription is null because the icon is decorative, and the tag text carries the
        // meaning for accessibility.
        Image(
            painter = painterResource(id = R.drawable.ic_post_topic),
            contentDescription = null,
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = tag,
            color = Color.Black,
            fontSize = 12.5.sp,
            fontWeight = FontWeight.W400,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@Preview
@Composable
fun TopicTitlePreview() {
    // A white background passed through modifier makes the rounded clip visible in the preview.
    TopicTag("你家有做杂物柜吗？", modifier = Modifier.background(Color.White))
}
