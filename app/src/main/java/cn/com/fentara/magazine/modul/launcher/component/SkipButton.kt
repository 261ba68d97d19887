/*
 * Draws a rounded, semi-transparent black pill that shows the skip label with a countdown number
 * and calls the caller's skip callback on a throttled click; a preview renders it with a fixed
 * count.
 */
package cn.com.fentara.magazine.modul.launcher.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.com.fentara.magazine.common.listener.throttleClickable

@Composable
fun SkipButton(
    time: Int,
    modifier: Modifier = Modifier,
    onSkip: () -> Unit,
) {
    Box(
        modifier = modifier
            .throttleClickable(onClick = onSkip)
            .clip(RoundedCornerShape(25.dp))
            .background(Color(0x80000000)),
        contentAlignment = Alignment.TopStart,
    ) {
        // The time value is shown exactly as given, with no clamping, so zero or negative numbers
        // appear as they are.
        Text(
            text = " 跳过 $time ",
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 6.dp),
            color = Color.White,
            fontSize = 13.sp,
        )
    }
}

/**
 * Preview only: the no-op callback means clicks do nothing here.
 */
@Preview
@Composable
private fun SkipButtonPreview() {
    SkipButton(
        time = 3,
        onSkip = {}
    )
}
