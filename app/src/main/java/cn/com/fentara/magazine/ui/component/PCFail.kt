/*
 * Shows a failure message as a white rounded card with an icon above the text, and can wrap that
 * card in a modal dialog. PCFailDialog hosts PCFail inside a Compose Dialog that the user cannot
 * dismiss, so it stays on screen until the caller stops composing it.
 */
package cn.com.fentara.magazine.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import cn.com.fentara.magazine.R

@Composable
fun PCFail(text: String) {
    // Background comes before padding in the modifier chain, so the white rounded area also covers
    // the 38dp top and bottom padding. The height follows the content's maximum intrinsic height.
    Column(
        modifier = Modifier
            .background(Color.White, RoundedCornerShape(7.5.dp))
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .padding(vertical = 38.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A fixed 45dp box bounds the icon and anchors it top-left.
        Box(
            modifier = Modifier.size(45.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // A null content description means accessibility services skip the icon, so the
            // message text alone carries the meaning.
            Image(
                painter = painterResource(
                    id = R.drawable.ic_post_fail
                ),
                contentDescription = null
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
        Text(
            text = text,
            color = Color.Black,
            fontSize = 15.5.sp,
            fontWeight = FontWeight.W500,
            lineHeight = 24.sp
        )
    }
}

@Composable
fun PCFailDialog(
    text: String,
) {
    // The empty dismiss handler and both disabled dismiss flags block back-press and outside taps,
    // so only the caller can remove the dialog.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    ) {
        PCFail(text)
    }
}

@Preview
@Composable
fun PCFailDialogPreview() {
    PCFailDialog("请求失败")
}
