/*
 * Draws a trend's header row: a round avatar that calls toUserPage through throttleClickable, the
 * nickname filling the free width, and a caller-supplied trailing slot such as a follow button.
 */
package cn.com.fentara.magazine.modul.topic.component

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.listener.throttleClickable
import cn.com.fentara.magazine.ui.theme.titleColor
import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * 动态头像title部分,后面跟过关注按钮
 * */
@Composable
fun TrendUserTop(
    avatar: String,
    nickName: String,
    toUserPage: () -> Unit,
    actionCompose: @Composable () -> Unit
) {
    val context = LocalContext.current
    // IntrinsicSize.Min sizes the row to its children's intrinsic height, so each child is centred
    // against the tallest one.
    Row(modifier = Modifier.height(IntrinsicSize.Min), verticalAlignment = Alignment.CenterVertically) {
        // Clipping before throttleClickable keeps the touch feedback inside the 44dp circle; the
        // placeholder shows while the image loads.
        AsyncImage(
            model = ImageRequest.Builder(context).data(avatar).crossfade(true).build(),
            contentDescription = null,
            modifier = Modifier
                .clip(CircleShape)
                .throttleClickable(onClick = toUserPage)
                .size(44.dp),
            placeholder = painterResource(id = R.mipmap.icon_app_nologin)
        )
        Spacer(modifier = Modifier.width(10.dp))
        // weight(1f) gives the nickname all width left beside the avatar and action slot, so long
        // names end in an ellipsis on one line.
        Text(
            text = nickName,
            modifier = Modifier.weight(1f),
            color = titleColor,
            fontSize = 14.5.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Spacer(modifier = Modifier.width(8.dp))
        actionCompose()
    }

}
