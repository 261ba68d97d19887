/*
 * Renders a subtitle as one Text in the caller's color, at 9.6sp and weight 400.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
private fun AnimatedVisibilityScope.AnimatedSubTitle(
    subTitle: String,
    subTitleColor: Color
) {
    // The 13.44sp line height is 1.4 times the 9.6sp font size.
    Text(
        text = subTitle,
        color = subTitleColor,
        fontSize = 9.6.sp,
        fontWeight = FontWeight.W400,
        lineHeight = 13.44.sp
    )
}
