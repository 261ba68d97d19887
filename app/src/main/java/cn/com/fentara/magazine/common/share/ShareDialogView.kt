/*
 * Builds the body of a share dialog: a row of share options, each an icon over a caption, with a
 * close button pinned to the top-right corner. It also builds two small white cards, one for while
 * a poster is being generated and one for when that fails. ShareDialogView picks which of four
 * items to show from its flags and passes each item the click callback the caller supplied.
 * ShareItem draws one entry and routes its clicks through throttleClickable.
 */
package cn.com.fentara.magazine.common.share

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.listener.throttleClickable
import cn.com.fentara.magazine.ui.theme.subTextColor

/**
 * fillMaxHeight works with the parent row's IntrinsicSize.Max height, so every item takes the
 * height of the tallest one, for example when one caption wraps to two lines. The click modifier
 * comes before the padding, so the 10dp vertical padding is part of the tap area.
 */
@Composable
private fun ShareItem(
    @DrawableRes itemIcon: Int,
    itemName: String,
    modifier: Modifier = Modifier,
    onItemClick: () -> Unit
) = Column(
    modifier = modifier.fillMaxHeight().throttleClickable(onClick = onItemClick).padding(vertical = 10.dp),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally
) {
    // The caption doubles as the content description, so screen readers announce the same text
    // shown under the icon.
    Image(
        painter = painterResource(id = itemIcon),
        contentDescription = itemName,
        modifier = Modifier.size(35.dp)
    )
    Spacer(modifier = Modifier.height(5.dp))
    Text(
        text = itemName,
        modifier = Modifier.fillMaxWidth(),
        color = subTextColor,
        fontSize = 10.5.sp,
        textAlign = TextAlign.Center,
        lineHeight = 14.5.sp
    )
}

@Composable
fun ShareDialogView(
    showWechat: Boolean = true,
    wechatItemName: String = "微信",
    doWechatShare: () -> Unit,
    showMoment: Boolean = true,
    momentItemName: String = "朋友圈",
    doMomentShare: () -> Unit,
    @DrawableRes pictureIcon: Int,
    showPicture: Boolean = true,
    pictureItemName: String = "生成海报",
    doPictureShare: () -> Unit,
    showLink: Boolean = true,
    linkItemName: String = "复制链接",
    doLinkShare: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) = Box(
    modifier = modifier,
    contentAlignment = Alignment.TopStart
) {
    // IntrinsicSize.Max gives the row a fixed height equal to its tallest child, which ShareItem's
    // fillMaxHeight then fills. The 24dp padding leaves a band taller than the 20dp close icon
    // drawn at the Box's top-end corner.
    Row(
        modifier = Modifier.padding(all = 24.dp).height(IntrinsicSize.Max),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Each visible item gets weight 1f, so a hidden item gives up its share and the rest split
        // the width evenly. With all four shown, each gets a quarter; with two shown, each gets
        // half.
        if (showWechat) {
            ShareItem(
                itemIcon = R.drawable.ic_share_wechat,
                itemName = wechatItemName,
                modifier = Modifier.weight(1f),
                onItemClick = doWechatShare
            )
        }
        if (showMoment) {
            ShareItem(
                itemIcon = R.drawable.ic_share_moment,
                itemName = momentItemName,
                modifier = Modifier.weight(1f),
                onItemClick = doMomentShare
            )
        }
        // Only this item's icon comes from the caller; the other three use fixed drawables.
        if (showPicture) {
            ShareItem(
                itemIcon = pictureIcon,
                itemName = pictureItemName,
                modifier = Modifier.weight(1f),
                onItemClick = doPictureShare
            )
        }
        if (showLink) {
            ShareItem(
                itemIcon = R.drawable.ic_share_link,
                itemName = linkItemName,
                modifier = Modifier.weight(1f),
                onItemClick = doLinkShare
            )
        }
    }

    // Drawn after the Row, so it is layered above the items within the Box.
    Image(
        painter = painterResource(R.drawable.ic_talent_close),
        contentDescription = null,
        modifier = Modifier.align(Alignment.TopEnd).size(20.dp).throttleClickable(onClick = onClose)
    )
}

/**
 * Loading card: a spinner on a white rounded surface, sized only by its 20dp padding around the
 * indicator.
 */
@Composable
fun PostCreateLoading() = Surface(
    shape = RoundedCornerShape(7.5.dp),
    color = Color.White
) {
    CircularProgressIndicator(modifier = Modifier.padding(20.dp))
}

/**
 * Failure card that shows a fixed message in the same white rounded style as the loading card.
 */
@Composable
fun PostCreateFail() = Surface(
    shape = RoundedCornerShape(7.5.dp),
    color = Color.White
) {
    Text(
        text = "生成失败",
        modifier = Modifier.padding(20.dp)
    )
}

@Composable
@Preview
fun PostCreateLoadingPreview() {
    PostCreateLoading()
}

@Composable
@Preview
fun PostCreateFailPreview() {
    PostCreateFail()
}

/**
 * Relies on the defaults, so all four items show with their default captions; the caller-supplied
 * picture icon is filled with the download drawable.
 */
@Composable
@Preview
fun ShareDialogViewPreview() {
    ShareDialogView(
        doWechatShare = {},
        doMomentShare = {},
        pictureIcon = R.drawable.ic_share_download,
        doPictureShare = {},
        doLinkShare = {},
        onClose = {}
    )
}
