/*
 * Draws the ic_video_back drawable as a Compose Icon tinted black, with a null content
 * description, so it has no accessibility label.
 */
package cn.com.fentara.magazine.modul.city

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import cn.com.fentara.magazine.R

@Composable
fun ChooseCityBackIcon() {
    Icon(
        painter = painterResource(id = R.drawable.ic_video_back),
        contentDescription = null,
        tint = Color.Black,
    )
}
