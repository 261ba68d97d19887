/*
 * Shows a feedback dialog with a bundled QR code image, a button that saves that image, and a
 * close icon below the card. The caller owns visibility: each way out reports false through
 * setShowDialog, whether it is a back press or outside tap via onDismissRequest, the close icon,
 * or a successful save. Saving runs in a coroutine from the composition's scope, shows a toast
 * with the outcome, and closes the dialog only when the save succeeds.
 */
package cn.com.fentara.magazine.modul.personal.setting.page

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.listener.throttleClickable
import cn.com.fentara.magazine.common.utils.FileUtilKt
import cn.com.fentara.magazine.common.utils.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * @desc 建议反馈
 *
 */

@Composable
fun FeedBackDialog(
    setShowDialog: (Boolean) -> Unit
) {

    val context = LocalContext.current
    // Scope is tied to this composition, so a save still running is cancelled if the dialog leaves
    // composition.
    val scope = rememberCoroutineScope()
    // Only the outer column uses this width; the inner card fills it, so the card is 294dp wide.
    val width = 294.dp

    // Back press or a tap outside calls onDismissRequest, which asks the caller to hide the
    // dialog.
    Dialog(onDismissRequest = { setShowDialog(false) }) {
        Column(
            modifier = Modifier
                .width(width),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(23.dp))
                    .background(Color.White),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(30.dp))
                Text(
                    "添加编辑微信",
                    color = Color(0XFF666666),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(25.dp))
                // Uses the same resource id that the button passes to saveQrCode, so the image
                // shown and the image saved are the same.
                Image(
                    painter = painterResource(id = R.mipmap.icon_app_wxewm),
                    contentDescription = null,
                    modifier = Modifier.size(120.dp)
                )
                Spacer(modifier = Modifier.height(15.dp))
                Text("保存二维码图片", color = Color(0XFF666666), fontSize = 14.sp)
                Text("微信扫一扫", color = Color(0XFF666666), fontSize = 14.sp)
                Spacer(modifier = Modifier.height(25.dp))
                // Clip comes before background, so the yellow gradient is drawn inside the 6dp
                // rounded corners of the 120x30dp button.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(6.dp))
                        .size(width = 120.dp, height = 30.dp)
                        .background(
                            Brush.verticalGradient(
                                listOf(Color(0XFFFFDF63), Color(0XFFF6C400))
                            )
                        )
                        .throttleClickable(
                            onClick = {
                                saveQrCode(scope,context,R.mipmap.icon_app_wxewm,setShowDialog)
                            }
                        )
                ) {
                    Text(
                        "保存二维码图片",
                        modifier = Modifier.align(Alignment.Center),
                        color = Color(0XFF333333),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                }
                Spacer(modifier = Modifier.height(45.dp))
            }

            // Keyed on setShowDialog, remember keeps one lambda instance across recompositions
            // until the callback changes. The 20dp offset moves the icon below the card without
            // changing the column's measured size.
            IconButton(
                onClick = remember(setShowDialog) { { setShowDialog(false) } },
                modifier = Modifier.offset(y = 20.dp)
            ) { closeIcon() }
        }
    }
}

/**
 * Launches the save in the given scope and reports the result to the user, hiding the dialog only
 * when it succeeds.
 */
private fun saveQrCode(scope:CoroutineScope,context: Context,resId:Int,setShowDialog: (Boolean) -> Unit){
    scope.launch {
        val saveSuccess = FileUtilKt.saveImageResource(context, resId)
        // The toast shows on both outcomes: "saved to album" or "save failed".
        ToastUtils.show(if (saveSuccess) "已保存到图册" else "保存失败")
        // On failure the dialog stays open, so the user can retry or close it.
        if (saveSuccess) {
            setShowDialog(false)
        }
    }
}
