/*
 * Draws a 16dp-tall row holding a black 16dp icon and, only when a label is given, a 5dp gap and a
 * small black text; clicks on the row go through throttleClickable to the caller's callback.
 */
package cn.com.fentara.magazine.ui.component.buttons

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.listener.throttleClickable

@Composable
fun PCActionButton(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    buttonText: String? = null,
    onButtonClick: () -> Unit
) {
    // The caller's modifier is extended rather than replaced, so its settings come before the
    // fixed height and the click handling.
    Row(
        modifier.height(16.dp)
            .throttleClickable(onClick = onButtonClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // contentDescription is null, so accessibility services get no label for the icon.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier.fillMaxHeight()
                .size(16.dp),
            tint = Color.Black
        )
        // A null label drops both the spacer and the text, leaving only the icon; an empty string
        // still adds the 5dp gap.
        if (buttonText != null) {
            Spacer(Modifier.width(5.dp))
            Text(
                text = "$buttonText",
                color = Color.Black,
                fontSize = 12.5.sp
            )
        }
    }
}

@Preview
@Composable
private fun PCActionButtonPreview() {
    PCActionButton(icon = R.drawable.ic_video_like, buttonText = "2", onButtonClick = {})
}
