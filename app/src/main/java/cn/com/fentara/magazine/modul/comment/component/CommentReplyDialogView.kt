/*
 * Builds a comment-reply panel: a grey input box with a live counter, and a publish button below
 * it. The dialog owns the typed text and passes it down to the input. The input reports each edit
 * back through its callback and recounts it with getGraphemeLength. On publish, blank text or text
 * over 250 graphemes gets a toast and the listener is not called; otherwise the current text goes
 * to commentListener.
 */
package cn.com.fentara.magazine.modul.comment.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.com.fentara.magazine.common.listener.throttleClickable
import cn.com.fentara.magazine.common.utils.ToastUtils
import cn.com.fentara.magazine.common.utils.getGraphemeLength
import cn.com.fentara.magazine.ui.component.PCTextField
import cn.com.fentara.magazine.ui.theme.inputHint
import cn.com.fentara.magazine.ui.theme.themeYellow

/**
 * hiltText becomes the input's hint. With a null listener, publish still checks the text and shows
 * toasts but hands nothing on. Nothing here clears the text after a successful publish.
 */
@Composable
fun CommentReplyDialogView(hiltText: String, commentListener: ((String) -> Unit)?) {
    // Held here and passed down so publish reads the same text the field shows.
    val (inputText, setInputText) = remember {
        mutableStateOf("")
    }
    Column(
        modifier = Modifier
            .background(Color.White)
            .fillMaxWidth()
            .padding(start = 9.6.dp, end = 9.6.dp, top = 14.4.dp, bottom = 9.6.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // Keep maxCount equal to the 250 checked on publish, or the counter and the rejection
        // disagree.
        CommentReplyInput(inputText, setInputText, maxCount = 250, hintText = hiltText)
        Spacer(Modifier.height(9.6.dp))
        // Blankness is checked first, so whitespace-only text such as "   " gets the empty-content
        // toast and never reaches the length check. The length check uses the same
        // getGraphemeLength measure as the counter.
        PublishButton(Modifier.align(Alignment.End), onButtonClick = {
            if (inputText.isBlank()) {
                ToastUtils.show("评论内容不能为空")
                // Leaves only the click lambda, so the listener call below is skipped for this
                // click.
                return@PublishButton
            }
            if (getGraphemeLength(inputText) > 250) {
                ToastUtils.show("评论不能超过250个字")
                return@PublishButton
            }
            commentListener?.invoke(inputText)
        })
    }

}

/**
 * maxCount is not involved here; the button only styles its label and forwards clicks through
 * throttleClickable. The caller's modifier is applied first, so its alignment comes ahead of the
 * clip and background.
 */
@Composable
private fun PublishButton(modifier: Modifier = Modifier, onButtonClick: () -> Unit) {
    Text(
        "发布",
        modifier = modifier
            .clip(RoundedCornerShape(4.8.dp))
            .background(Color.Black)
            .padding(horizontal = 15.84.dp, vertical = 5.28.dp)
            .throttleClickable(onClick = onButtonClick),
        color = themeYellow,
        fontSize = 15.36.sp, fontWeight = FontWeight.W500
    )
}

/**
 * Hosts the input alone with its own remembered state, using the same 250 limit and a fixed hint.
 */
@Preview
@Composable
private fun CommentReplyInputPreview() {
    val (inputValue, setInputValue) = remember {
        mutableStateOf("")
    }
    CommentReplyInput(inputValue, setInputValue, maxCount = 250, hintText = "请文明评论")
}

/**
 * The text is kept by the caller: it comes in as inputValue and goes out through onInputChange.
 * Only the counter is local. maxCount only sets the counter's limit and colour and is never passed
 * to the field, so 260 graphemes shows as 260/250.
 */
@Composable
private fun CommentReplyInput(
    inputValue: String,
    onInputChange: (text: String) -> Unit,
    maxCount: Int,
    hintText: String,
    modifier: Modifier = Modifier
) {
    // Seeded once from the first value; afterwards only the field's change callback updates it, so
    // replacing inputValue from outside does not refresh the counter.
    var count by remember {
        mutableStateOf(getGraphemeLength(inputValue))
    }
    Column(
        modifier
            .clip(RoundedCornerShape(9.6.dp))
            .background(Color(0xFFF5F6F8))
            .fillMaxWidth()
            .height(111.36.dp)
            .padding(14.4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // weight(1f) gives the field whatever height the fixed 111.36dp box has left after the
        // spacer and the counter.
        PCTextField(
            inputValue,
            {
                // The counter is updated before the parent is told, so both change in the same
                // callback.
                count = getGraphemeLength(it)
                onInputChange(it)
            },
            Modifier
                .fillMaxWidth()
                .weight(1f),
            hintText = hintText,
            textStyle = TextStyle(
                color = Color(0xFFB0B0B0),
                fontSize = 11.52.sp,
                fontWeight = FontWeight.W400,
                lineHeight = 15.84.sp
            ),
            cursorBrush = SolidColor(themeYellow),
            singleLine = true,
            // Input containing line breaks is rejected
            filterInput = { !(it.contains('\n') || it.contains('\r')) },
            isBlockEnter = true
        )
        Spacer(Modifier.height(4.8.dp))
        // Turns red once over the limit, e.g. 251/250, warning before publish is refused.
        Text(
            "$count/$maxCount",
            modifier = Modifier.align(Alignment.End),
            color = if (count > maxCount) Color.Red else inputHint,
            fontSize = 12.sp,
            fontWeight = FontWeight.W400,
        )
    }

}
