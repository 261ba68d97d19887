/*
 * Renders one post card for a topic feed with Compose. TrendItem turns a TrendItemClick handler
 * into plain lambdas bound to one Trend, and TrendDetail lays out a status badge, the author
 * header, the content and, for approved posts only, a bottom action bar. A tap on the card body
 * opens the detail screen with false. The comment button first sends an analytics event and then
 * opens the detail screen with true. TrendListTop keeps a local flag that opens a one-item menu,
 * and that item deletes the post.
 */
package cn.com.fentara.magazine.modul.topic.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.listener.throttleClickable
import cn.com.fentara.magazine.common.sensor.SensorsManager
import cn.com.fentara.magazine.modul.topic.model.Trend
import cn.com.fentara.magazine.modul.topic.model.TrendStatus
import cn.com.fentara.magazine.ui.theme.Gray27
import cn.com.fentara.magazine.ui.theme.itemBackground
import kotlinx.collections.immutable.toImmutableList

@Composable
fun TrendItem(item: Trend, trendItemClick: TrendItemClick) {

    // Each lambda captures item, so the handler gets the Trend that was rendered. Any Boolean or
    // Int the child passes up, such as the expand flag, comment flag, image index or like and
    // collect value, is forwarded unchanged.
    TrendDetail(item, {
        trendItemClick.changeExtend(item, it)
    }, {
        trendItemClick.toTopicTrendDetail(item, it)
    }, {
        trendItemClick.toUserPage(item)
    }, {
        trendItemClick.deleteTrend(item)
    }, {
        trendItemClick.toTopicDetail(item)
    }, {
        trendItemClick.toGallery(item, it)
    }, {
        trendItemClick.doLikeOrDisLike(item, it)
    }, {
        trendItemClick.doCollectOrNot(item, it)
    }, {
        trendItemClick.doShare(item)
    })


}

@Composable
private fun TrendDetail(
    trend: Trend,
    changeExtend: (Boolean) -> Unit,
    toTopicTrendDetail: (Boolean) -> Unit,
    toUserPage: () -> Unit,
    deleteTrend: () -> Unit,
    toTopicDetail: () -> Unit,
    toGallery: (Int) -> Unit,
    onLikeClick: (Boolean) -> Unit,
    onCollectClick: (Boolean) -> Unit,
    onShareClick: () -> Unit
) {
    // The whole card is a throttled click target. The badge Box is declared before the Column, so
    // the Column's content is drawn over it where they overlap.
    Box(modifier = Modifier
        .fillMaxWidth()
        .background(itemBackground)
        .throttleClickable { toTopicTrendDetail(false) }) {
        Box(
            modifier = Modifier.align(Alignment.TopEnd)
        ) {
            // An approved post shows a badge only when it is featured. CHECKING and DENY always
            // show their own badge. Any other status draws nothing in the corner.
            when (trend.trendStatus) {
                TrendStatus.PASS -> {
                    // This badge has no padding, unlike the review badges, so it sits flush
                    // against the top-end corner.
                    if (trend.isFeatured) {
                        Image(
                            painter = painterResource(id = R.drawable.img_topic_editor_selected),
                            contentDescription = null
                        )
                    }
                }

                TrendStatus.CHECKING -> {
                    Image(
                        painter = painterResource(id = R.drawable.img_trend_status_checking),
                        modifier = Modifier.padding(top = 10.dp, end = 16.dp),
                        contentDescription = null
                    )
                }

                TrendStatus.DENY -> {
                    Image(
                        painter = painterResource(id = R.drawable.img_trend_status_deny),
                        modifier = Modifier.padding(top = 10.dp, end = 16.dp),
                        contentDescription = null
                    )
                }

                else -> {

                }
            }

        }
        Column(
            modifier = Modifier.padding(
                start = 16.dp,
                top = 12.5.dp,
                end = 16.dp,
                bottom = 20.dp
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TrendListTop(
                trend.avatar,
                trend.nickName, toUserPage, deleteTrend
            )

            // Expand state is not held here. isExpend is read from the Trend, and changes go back
            // through changeExtend, so the caller must update the Trend to collapse or expand the
            // text.
            TrendContent(
                topicName = trend.topicName,
                trendTitle = trend.title,
                trendContent = trend.content,
                images = trend.photoList.toImmutableList(),
                isExtend = trend.isExpend,
                changeExtend, toTopicDetail, toGallery
            )

            // Pending, denied or other posts get no counts, no actions and no 16dp spacer above
            // them.
            if (trend.trendStatus == TrendStatus.PASS) {
                Spacer(Modifier.height(16.dp))
                // The first five arguments are positional, in this order: like flag, like count,
                // collect flag, collect count and comment total. The comment handler logs the post
                // id and title before it opens the detail screen with true.
                TrendBottomAction(
                    trend.isAgree,
                    trend.agreeCount,
                    trend.isCollect,
                    trend.collectCount,
                    trend.commentTotal,
                    onLikeClick = onLikeClick,
                    onCollectClick = onCollectClick,
                    onCommentClick = {
                            SensorsManager.senPChouseMomentsCommentClick(trend.id.toString(),trend.title,"我的页面")

                        toTopicTrendDetail(true)
                    },
                    onShareClick = onShareClick
                )
            }

        }
    }
}

@Composable
private fun TrendListTop(
    avatar: String,
    nickName: String,
    toUserPage: () -> Unit,
    deleteTrend: () -> Unit,
) {

    // The flag is remembered for each header instance, starts closed and resets when the item
    // leaves composition.
    var isShowMoreMenu by remember { mutableStateOf(false) }
    // The more icon and its menu are passed into TrendUserTop as its action slot. wrapContentSize
    // keeps the menu anchored to the icon.
    TrendUserTop(avatar, nickName, toUserPage, actionCompose = {
        Box(Modifier.wrapContentSize(Alignment.TopStart)) {
            Icon(
                painter = painterResource(R.drawable.ic_more_horiz),
                contentDescription = null,
                modifier = Modifier.throttleClickable { isShowMoreMenu = true },
                tint = Color(0xFF777777)
            )
            // A tap outside the menu or a back press only closes it. Nothing is deleted.
            DropdownMenu(expanded = isShowMoreMenu, onDismissRequest = {
                isShowMoreMenu = false
            }) {
                // The menu is closed first and deleteTrend runs after it, with no confirmation
                // step in between.
                DropdownMenuItem(
                    onClick = {
                        isShowMoreMenu = false
                        deleteTrend()
                    },
                    modifier = Modifier.size(58.dp, 34.dp),
                    contentPadding = PaddingValues(0.dp)
                ) {
                    Text(
                        text = stringResource(R.string.delete),
                        style = MaterialTheme.typography.subtitle2,
                        color = Gray27
                    )
                }
            }
        }
    })
}
