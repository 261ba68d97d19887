/*
 * Builds one list card in Compose from a TrendCollectModel and sends every user action to a
 * TrendCollectItemClick. TrendCollectItem binds the model into each callback, so
 * TrendCollectDetail and its children only pass flags or an image index. The card stacks an
 * optional featured badge, a user header, the topic content, and a bottom action bar. The header
 * shows a follow button unless the model's account id matches the signed-in user's id. Opening the
 * detail passes false from a card tap and true from the comment action, after a sensor event is
 * logged.
 */
package cn.com.fentara.magazine.modul.topic.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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

import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.listener.throttleClickable
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.common.sensor.SensorsManager
import cn.com.fentara.magazine.modul.topic.model.TrendCollectModel
import cn.com.fentara.magazine.ui.theme.disableButtonBackgroundColor
import cn.com.fentara.magazine.ui.theme.disableButtonTextColor
import cn.com.fentara.magazine.ui.theme.itemBackground
import cn.com.fentara.magazine.ui.theme.themeYellow

import kotlinx.collections.immutable.toImmutableList

@Composable
fun TrendCollectItem(model: TrendCollectModel, click: TrendCollectItemClick) {
    // These lambdas are positional, so their order must match TrendCollectDetail's parameter list;
    // swapping two of the same type, such as changeExtend and toTopicTrendDetail, would still
    // compile but send clicks to the wrong handler.
    TrendCollectDetail(model, { isExpend ->
        click.changeExtend(model, isExpend)
    }, { isExpend ->
        click.toTopicTrendDetail(model, isExpend)
    }, {
        click.toUserPage(model)
    }, {
        click.toTopicDetail(model)
    }, {
        click.doFollow(model)
    }, { index ->
        click.toGallery(model, index)
    }, {
        click.doShare(model)
    }, { isLike ->
        click.doLikeOrDisLike(model, isLike)
    }, { isCollect ->
        click.doCollectOrNot(model, isCollect)
    })
}

@Composable
private fun TrendCollectDetail(
    model: TrendCollectModel,
    changeExtend: (Boolean) -> Unit,
    toTopicTrendDetail: (Boolean) -> Unit,
    toUserPage: () -> Unit,
    toTopicDetail: () -> Unit,
    doFollow: () -> Unit,
    toImageGallery: (Int) -> Unit,
    showShare: () -> Unit,
    doLikeOrDisLike: (Boolean) -> Unit,
    doCollectOrNoCollect: (Boolean) -> Unit
) {
    // A tap on the card surface opens the trend detail with false; the comment action below opens
    // the same detail with true.
    Box(modifier = Modifier
        .fillMaxWidth()
        .background(itemBackground)
        .throttleClickable {
            toTopicTrendDetail(false)
        }, contentAlignment = Alignment.TopStart) {
        //精选图标
        if (model.isFeatured)
            // The badge comes before the Column in the Box, so the Column's content draws over it
            // where the two overlap at the top-right corner.
            Image(
                painter = painterResource(id = R.drawable.img_topic_editor_selected),
                contentDescription = null,
                modifier = Modifier.align(Alignment.TopEnd),
            )
        // Padding is 16 dp horizontally and 20 dp vertically. The header's isMe flag compares
        // accountId as a string with UserManager.getUserId().
        Column(
            modifier = Modifier.padding(16.dp, 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            //用户 Top
            TrendCollectItemTop(
                model.avatar,
                model.nickName,
                model.accountId.toString() == UserManager.getUserId(),
                model.isFocus,
                toUserPage,
                doFollow
            )
            //内容
            TrendContent(
                model.topicName,
                model.title,
                model.content,
                model.photoList.toImmutableList(),
                model.isExpend,
                changeExtend,
                toTopicDetail,
                toImageGallery
            )
            Spacer(modifier = Modifier.height(16.dp))
            //底部操作栏
            TrendBottomAction(
                model.isAgree,
                model.agreeCount,
                model.isCollect,
                model.collectCount,
                model.commentTotal,
                doLikeOrDisLike,
                doCollectOrNoCollect,
                {
                    // The event is recorded before navigating, with the id as a string, the title,
                    // and a fixed page label.
                    SensorsManager.senPChouseMomentsCommentClick(
                        model.id.toString(),
                        model.title,
                        "我的页面"
                    )
                    // true tells the detail page that it was opened from the comment action rather
                    // than from a plain card tap.
                    toTopicTrendDetail(true)
                },
                showShare
            )
        }
    }
}

@Composable
private fun TrendCollectItemTop(
    avatar: String,
    nickName: String,
    isMe: Boolean = false,
    isFocused: Boolean,
    toUserPage: () -> Unit,
    onFocusClick: () -> Unit
) {
    TrendUserTop(avatar, nickName, toUserPage) {
        // Only other users' entries get a follow button.
        if (!isMe) {
            FocusButton(isFocused, onFocusClick)
        } else {
            // An empty 67×26 dp slot stands in for the button on the user's own entries.
            Spacer(modifier = Modifier.size(67.dp, 26.dp))
        }
    }
}


@Composable
private fun FocusButton(
    isFocused: Boolean,
    onFocusClick: () -> Unit
) {
    // The followed state uses the disabled colours and passes !isFocused to throttleClickable, so
    // from here a user can only follow, never unfollow.
    Text(
        text = if (isFocused) "已关注" else "+关注",
        modifier = Modifier
            .background(
                if (isFocused) disableButtonBackgroundColor else Color.Black,
                RoundedCornerShape(2.dp)
            )
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .throttleClickable(!isFocused) { onFocusClick() },
        color = if (isFocused) disableButtonTextColor else themeYellow,
        fontSize = 13.5.sp,
        fontWeight = FontWeight.W400
    )
}

@Preview(backgroundColor = 0xffffff)
@Composable
private fun FocusButtonPreview() {
    // Shows the followed and unfollowed states stacked, with a 1 dp gap between them.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        FocusButton(isFocused = true, {})
        Spacer(modifier = Modifier.height(1.dp))
        FocusButton(isFocused = false, {})
    }
}
