package cn.com.fentara.magazine.modul.stuffs.ui.page.preview

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.libraries.photo.PCImageLoader
import cn.com.fentara.magazine.common.listener.throttleClickable
import cn.com.fentara.magazine.ui.component.buttons.PCPreviewCollectButton
import cn.com.fentara.magazine.ui.component.buttons.PCPreviewLikeButton
import cn.com.fentara.magazine.ui.theme.disableButtonBackgroundColor
import cn.com.fentara.magazine.ui.theme.disableButtonTextColor

import coil.compose.AsyncImage

@Composable
fun TopAction(
    modifier: Modifier = Modifier, finish: () -> Unit, doShare: () -> Unit
) {
    Box(
        modifier = modifier
            .fillMaxWidth(), contentAlignment = Alignment.TopStart
    ) {
        // The back and share icons sit at opposite ends of the full-width Box, vertically centred.
        Image(painter = painterResource(id = R.drawable.ic_video_back),
            contentDescription = null,
            modifier = Modifier
                .size(22.08.dp)
                .align(Alignment.CenterStart)
                .throttleClickable {
                    finish()
                })
        Image(painter = painterResource(id = R.drawable.ic_share),
            contentDescription = null,
            modifier = Modifier
                .size(18.24.dp)
                .align(Alignment.CenterEnd)
                .throttleClickable {
                    doShare()
                }
        )
    }
}

@Composable
fun BottomAction(
    modifier: Modifier = Modifier,
    hasCase: Boolean,
    avatar: String,
    isShowFocusButton: Boolean,
    name: String,
    isFocused: Boolean,
    doFocus: (Boolean) -> Unit,
    toUserPage: () -> Unit,
    caseTitle: String,
    toCasePage: () -> Unit,
    isLike: Boolean,
    likeCount: Int,
    doLikeOrDisLike: (Boolean) -> Unit,
    isCollect: Boolean,
    collectCount: Int,
    doCollectOrNoCollect: (Boolean) -> Unit
) {
    Column(
        modifier = modifier
            .padding(15.36.dp, 0.dp, 15.36.dp, 10.56.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Without a case, the author and case rows and their spacers are skipped entirely, leaving
        // only the like and collect buttons.
        if (hasCase) {
            AuthorInfo(
                avatar = avatar,
                name = name,
                isShowFocusButton = isShowFocusButton,
                isFocused = isFocused,
                doFocus = doFocus,
                toUserPage = toUserPage
            )
            Spacer(modifier = Modifier.height(14.4.dp))
            CaseInfo(caseTitle, toCasePage)
            Spacer(modifier = Modifier.height(14.4.dp))
        }
        // Aligned to the end, so the buttons stay on the right whether or not the author and case
        // rows are shown.
        PreviewButtons(
            modifier = Modifier.align(Alignment.End),
            isLike = isLike,
            likeCount = likeCount,
            doLikeOrDisLike = doLikeOrDisLike,
            isCollect = isCollect,
            collectCount = collectCount,
            doCollectOrNoCollect = doCollectOrNoCollect
        )
    }
}

@Composable
private fun AuthorInfo(
    avatar: String,
    name: String,
    isShowFocusButton: Boolean,
    isFocused: Boolean,
    doFocus: (Boolean) -> Unit,
    toUserPage: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Tapping the avatar or the name both open the user page.
        AsyncImage(
            model = avatar,
            contentDescription = null,
            imageLoader = PCImageLoader,
            modifier = Modifier
                .clip(CircleShape)
                .size(35.52.dp)
                .throttleClickable {
                    toUserPage()
                }
        )

        Spacer(modifier = Modifier.width(9.6.dp))

        // Weight 1 here plus the weighted Spacer below split the leftover width evenly. The name
        // gets at most half of it and ellipsizes past that, while the focus button is pushed to
        // the row's end.
        Text(
            text = name,
            modifier = Modifier
                .weight(1f)
                .throttleClickable {
                    toUserPage()
                },
            color = Color.White,
            fontSize = 15.36.sp,
            fontWeight = FontWeight(400),
            letterSpacing = 0.38.sp,
            lineHeight = 21.6.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // Without this Spacer, the name's weight would take all remaining width and the focus
        // button would sit right after it.
        Spacer(Modifier.weight(1f))

        if (isShowFocusButton) {
            FocusButton(isFocused, doFocus)
        }
    }
}

@Composable
private fun CaseInfo(
    caseTitle: String,
    toCasePage: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        // With fill = false the title takes only its own width. A short title keeps the article
        // button beside it, while a long one is capped at the remaining space and ellipsized, so
        // the button never gets pushed off.
        Text(
            text = caseTitle,
            modifier = Modifier
                .weight(1f, fill = false)
                .throttleClickable {
                    toCasePage()
                },
            color = Color.White,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            fontSize = 17.28.sp,
            fontWeight = FontWeight(500),
            lineHeight = 28.8.sp
        )

        Spacer(Modifier.width(12.96.dp))

        ArticleButton(toCasePage)
    }
}

@Composable
private fun FocusButton(isFocused: Boolean, onFocusClick: (Boolean) -> Unit) {
    // Checked state shows the flat disabled colour and unchecked shows the yellow gradient, so the
    // button draws attention only while the user is not yet following.
    val backgroundModifier = if (isFocused) Modifier.background(
        disableButtonBackgroundColor
    ) else Modifier.background(
        Brush.horizontalGradient(
            listOf(
                Color(0xFFFFE666), Color(0xFFFFDC13)
            )
        )
    )
    // Clip comes before the background so the fill is cut to the rounded corners. Swapping the two
    // would paint square corners.
    val shapedModifier =
        Modifier
            .size(81.6.dp, 28.8.dp)
            .clip(RoundedCornerShape(1.92.dp))
            .then(backgroundModifier)

    Box(modifier = shapedModifier.throttleClickable {
        // The callback receives the requested new state, not the current one. True means follow,
        // false means unfollow.
        onFocusClick(!isFocused)
    }, contentAlignment = Alignment.TopStart) {
        Text(
            text = if (isFocused) "已关注" else "+关注",
            modifier = Modifier.align(Alignment.Center),
            color = if (isFocused) disableButtonTextColor else Color.Black,
            fontSize = 13.44.sp,
            fontWeight = FontWeight(400),
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun FocusButtonsPreview() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Renders both states stacked, for comparing the followed and not-followed looks.
        FocusButton(isFocused = true) {//已关注
        }
        FocusButton(isFocused = false) {//未关注
        }
    }
}

@Composable
private fun ArticleButton(
    toPage: () -> Unit
) {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(1.92.dp))
            .background(Color.White)
            .size(35.52.dp, 14.4.dp)
            .throttleClickable {
                toPage()
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        Text(
            text = "原文", color = Color.Black, fontSize = 9.6.sp, lineHeight = 13.5.sp
        )

        Spacer(modifier = Modifier.width(3.dp))

        Image(
            painter = painterResource(id = R.drawable.ic_right_arrow),
            contentDescription = null,
            modifier = Modifier.size(2.88.dp, 5.76.dp),
            contentScale = ContentScale.FillHeight
        )
    }
}

@Composable
private fun PreviewButtons(
    modifier: Modifier = Modifier,
    isLike: Boolean,
    likeCount: Int,
    doLikeOrDisLike: (Boolean) -> Unit,
    isCollect: Boolean,
    collectCount: Int,
    doCollectOrNoCollect: (Boolean) -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The count is hidden when it is zero or negative. The callback gets the toggled state,
        // for example isLike = true sends false.
        PCPreviewLikeButton(
            checked = isLike,
            likeCount = likeCount,
            showCount = likeCount > 0,
            onLike = {
                doLikeOrDisLike(!isLike)
            },
        )

        Spacer(Modifier.width(12.dp))

        // Same rules as the like button: the count shows only when it is above zero, and the
        // callback receives !isCollect.
        PCPreviewCollectButton(checked = isCollect,
            collectCount = collectCount,
            showCount = collectCount > 0,
            onCollect = {
                doCollectOrNoCollect(!isCollect)
            })
    }
}
