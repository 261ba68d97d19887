/*
 * Builds the bottom-sheet style action menu shown for a comment: a white panel with rounded top
 * corners holding four full-width text buttons separated by thin inset dividers. The caller
 * supplies one callback per button and the isAuthor flag; the panel keeps no state of its own.
 * Each button forwards its click through throttleClickable to the matching callback.
 */
package cn.com.fentara.magazine.modul.comment.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.com.fentara.magazine.common.listener.throttleClickable

@Composable
fun CommentActionDialogView(
    isAuthor: Boolean,
    doReply: () -> Unit,
    doCopy: () -> Unit,
    doDeleteOrComplaint: () -> Unit,
    doCancel: () -> Unit
) {
    // Clip comes before background so the white fill takes the 14.4dp rounded top corners; in the
    // other order the corners would paint square.
    Box(
        modifier = Modifier
            .clip(shape = RoundedCornerShape(topStart = 14.4.dp, topEnd = 14.4.dp))
            .background(Color.White)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        Column {
            CommentActionButton(text = "回复", textColor = Color(0xFF333333), onButtonClick = doReply)
            CommentActionDivider()
            CommentActionButton(text = "复制", textColor = Color(0xFF333333), onButtonClick = doCopy)
            CommentActionDivider()
            // One callback serves both labels, so the caller must check isAuthor itself to decide
            // between deleting and filing a complaint.
            CommentActionButton(
                text = if (isAuthor) "删除" else "投诉",
                textColor = Color(0xFF333333),
                onButtonClick = doDeleteOrComplaint
            )
            CommentActionDivider()
            // Cancel uses a lighter grey (0xFF777777) than the other three buttons (0xFF333333).
            CommentActionButton(text = "取消", textColor = Color(0xFF777777), onButtonClick = doCancel)
        }
    }
}

@Composable
private fun CommentActionButton(
    text:String, // 按钮名称
    textColor:Color, //按钮颜色
    onButtonClick:()->Unit //按钮点击回调
) {
    // Background and click come before padding, so the 14.4dp vertical padding is also white and
    // clickable. This gives a tap target of about the text height plus 28.8dp.
    Text(
        text = text,
        modifier = Modifier
            .background(Color.White)
            .fillMaxWidth()
            .throttleClickable { onButtonClick() }
            .padding(vertical = 14.4.dp),
        color = textColor,
        fontSize = 14.4.sp,
        fontWeight = FontWeight.W400,
        textAlign = TextAlign.Center,
    )
}

@Composable
private fun CommentActionDivider() {
    // Padding is applied before width and fill, so the 0.48dp grey line is inset 19.2dp on each
    // side. The gaps show the white panel behind it.
    Box(
        Modifier
            .padding(horizontal = 19.2.dp) // 分割线间距
            .fillMaxWidth()
            .height(0.48.dp)
            .background(Color(0xFFEEEEEE))
    )
}

@Preview
@Composable
private fun CommentActionButtonPreview() {
    Column {
        CommentActionButton(text = "回复", textColor = Color(0xFF333333)){}
        CommentActionDivider()
        CommentActionButton(text = "取消", textColor = Color(0xFF777777)){}
    }
}

@Preview
@Composable
private fun CommentActionDialogViewPreview() {
    // With isAuthor = true the third button shows the delete label. The trailing lambda is
    // doCancel.
    CommentActionDialogView(isAuthor = true, { }, {}, {}) {
    }
}
