/*
 * Draws a white rounded card with a status icon above a message about a post attempt. The icon
 * slot is a fixed 45dp box whose content follows the status: a fail or done drawable, a progress
 * ring while posting, or an empty spacer when idle. The caller passes the text in as it is, so the
 * wording for each status is chosen outside this class.
 */
package cn.com.fentara.magazine.modul.topic.post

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
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.com.fentara.magazine.R

class PostSuccessDialogContent(
    private val text: String,
    private val status: PostTopicStatus
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Background comes before fillMaxWidth and padding in the chain, so the 38dp vertical
        // padding is also painted white inside the rounded corners.
        Column(
            modifier = Modifier
                .background(
                    Color.White,
                    RoundedCornerShape(7.5.dp)
                )
                .fillMaxWidth()
                .height(IntrinsicSize.Max)
                .padding(vertical = 38.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The fixed 45dp size keeps the message from shifting when the status changes the
            // icon.
            Box(
                modifier = Modifier
                    .size(45.dp),
                contentAlignment = Alignment.TopStart
            ) {
                when (status) {
                    PostTopicStatus.Fail -> {
                        Image(
                            painter = painterResource(id = R.drawable.ic_post_fail),
                            contentDescription = null
                        )
                    }

                    PostTopicStatus.Idle -> {
                        Spacer(modifier = Modifier)
                    }

                    is PostTopicStatus.Posting -> {
                        // The determinate ring reads Posting's value as a fraction from 0 to 1, so
                        // 0.5 draws half a circle.
                        CircularProgressIndicator(
                            progress = status.value,
                            color = Color.Black
                        )
                    }

                    PostTopicStatus.Success -> {
                        Image(
                            painter = painterResource(id = R.drawable.ic_post_done),
                            contentDescription = null
                        )
                    }

                    else -> {}
                }
            }
            Spacer(
                modifier = Modifier
                    .height(20.dp)
            )
            Text(
                text = text,
                color = Color.Black,
                fontSize = 15.5.sp,
                fontWeight = FontWeight.W500,
                lineHeight = 24.sp
            )
        }
    }
}
