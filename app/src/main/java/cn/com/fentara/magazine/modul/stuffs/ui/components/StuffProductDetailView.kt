/*
 * Builds the product detail screen in Compose: a scrolling list holding an image carousel, the
 * name, price and awards, a comment entry row, the paged comments and a footer, with a buy button
 * pinned below it and a close icon drawn over the top-end corner. ProductDetailView only reads the
 * list state, paged comments and button state it is given, and passes its callbacks on to
 * SingleComment, the entry row and BottomButton. The paging load state and showTips pick the
 * footer. BottomButton turns a ButtonViewState into colours and blocks clicks for NotOnSell, and
 * ConScale sizes the carousel images.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.ScaleFactor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.libraries.photo.PCImageLoader
import cn.com.fentara.magazine.common.listener.throttleClickable
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.modul.comment.component.SingleComment
import cn.com.fentara.magazine.modul.comment.model.Comment
import cn.com.fentara.magazine.modul.comment.model.Reply
import cn.com.fentara.magazine.modul.stuffs.model.StuffProduct
import cn.com.fentara.magazine.modul.stuffs.model.StuffProductAward
import cn.com.fentara.magazine.modul.stuffs.ui.page.product.ButtonViewState
import cn.com.fentara.magazine.ui.component.PCBanner
import cn.com.fentara.magazine.ui.theme.themeYellow

import coil.compose.AsyncImage

/**
 * The scroll state and paged comments are passed in, so the caller owns the scroll position and
 * the loading; this view only reads them and reports user actions through the callbacks.
 */
@Composable
fun ProductDetailView(
    product: StuffProduct,
    bottomState: ButtonViewState,
    modifier: Modifier = Modifier,
    commentCount: Int,
    comments: LazyPagingItems<Comment>,
    lazyScrollState: LazyListState,
    doShowMore: (Comment) -> Unit,
    doCollapse: (Comment) -> Unit,
    onClose: () -> Unit,
    toBuy: () -> Unit,
    toComment: () -> Unit,
    showAction: (Reply) -> Unit,
    doReply: (Reply) -> Unit,
    toUserPage: (Int) -> Unit,
    doLikeOrDisLike: (Comment, Boolean) -> Unit,
    showTips: Boolean = false,
) {
    Box(modifier = modifier) {
        // With matchParentSize the Column takes the Box's size but adds nothing to it, so the
        // caller's modifier must give the Box a height; otherwise only the 20dp close icon sizes
        // it.
        Column(
            modifier = Modifier.matchParentSize(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives the scrolling part only the height left after BottomButton, which
            // keeps the button pinned to the bottom while the details scroll. Two rows lead (the
            // product, the comment entry), then one row per comment, then the list's footer.
            LazyColumn(
                state = lazyScrollState,
                modifier = Modifier.weight(1f)
            ) {
              // The carousel and the text block share one item, so they scroll together as a
              // single row.
              item {
                // aspectRatio(1f) makes the carousel square: on a 360dp-wide screen it is 360dp by
                // 360dp.
                ProductDetailImages(product.photos, modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f))

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 14.dp, top = 14.dp, end = 14.dp)
                ) {
                    Text(
                        text = product.name,
                        color = TitleColor,
                        fontSize = 21.sp,
                        lineHeight = 26.sp,
                        fontWeight = FontWeight.W600,
                    )

                    // 6.25 * 1.536 = 9.6dp, the same gap used between the price and the awards
                    // below.
                    Spacer(modifier = Modifier.height((6.25 * 1.536f).dp))

                    // The price is printed through string templating after a "¥ " prefix, with no
                    // formatting of decimals.
                    Text(
                        text = "¥ ${product.price}",
                        color = PriceColor,
                        fontSize = 18.2.sp,
                        fontWeight = FontWeight.Medium,
                    )

                    Spacer(modifier = Modifier.height((6.25 * 1.536f).dp))

                    ProductDetailAwardList(awards = product.award)
                }
              }
                item {
                    Column(modifier = Modifier.padding(start = 14.dp, top = 14.dp, end = 14.dp)) {
                        // The header shows the count passed in, not comments.itemCount, so it can
                        // differ from the number of rows loaded so far.
                        Text(text = "评论 $commentCount", color = TitleColor, fontSize = 15.sp, fontWeight = FontWeight.W600)
                        Spacer(modifier = Modifier.height(9.6.dp))
                        UserInfoAndComment(toComment)
                    }
                }
                // Reading comments[index] is what lets Paging load further pages as the user
                // scrolls; a null placeholder draws nothing, so that row has no height.
                items(comments.itemCount) { index ->
                    comments[index]?.let { comment ->
                        SingleComment(
                            comment, comment.subCommentVisitCount, doShowMore, doCollapse, doReply, showAction,
                            { uid -> uid?.let(toUserPage) }, doLikeOrDisLike, Modifier.padding(horizontal = 14.dp)
                        )
                    }
                }
                when {
                    // The when adds at most one footer, checked in order: if a page is still
                    // loading and showTips is true, only the spinner shows, and the end message
                    // needs both the last page reached and at least one comment.
                    comments.loadState.append is LoadState.Loading -> loading()
                    showTips -> noComment()
                    comments.loadState.append.endOfPaginationReached && comments.itemCount > 0 -> noMoreComments()
                }
            }

            // Placed after the weighted list in the Column, so it keeps its 38dp plus padding and
            // the list gets the rest.
            BottomButton(bottomState, toBuy)
        }

        // Drawn after the Column in the Box, so the icon lies over the carousel's top-end corner.
        Image(
            painter = painterResource(R.drawable.ic_talent_close),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .size(20.dp)
                .throttleClickable(onClick = onClose),
        )
    }
}

@Composable
private fun UserInfoAndComment(
    toComment: () -> Unit
) {
    // A logged-in account with a null img also falls back to the default icon through the elvis
    // below.
    val loginAccount = if (UserManager.isLogin()) UserManager.loginAccount else null
    Row(verticalAlignment = Alignment.Top) {

        AsyncImage(
            model = loginAccount?.img ?: R.mipmap.icon_app_nologin,
            contentDescription = null,
            modifier = Modifier
                .clip(CircleShape)
                .size((16 * 1.8f).dp)
        )

        Spacer(modifier = Modifier.width(9.6.dp))

        // weight(1f) lets the grey pill fill the row's width left after the avatar and spacer, and
        // the whole pill takes the click, not just the hint text.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(14.4.dp))
                .weight(1f)
                .background(Color(0xFFF5F6F8))
                .throttleClickable(onClick = toComment)
        ) {
            Text(
                text = "请文明评论",
                modifier = Modifier.padding(horizontal = 14.4.dp, vertical = 6.72.dp),
                color = Color(0xFFB0B0B0),
                fontSize = 11.52.sp,
                fontWeight = FontWeight.W400,
                lineHeight = 15.84.sp,
            )
        }
    }
}

/**
 * Maps each ButtonViewState to a text colour and background; the when expressions compile only if
 * these three cases cover every state.
 */
@Composable
fun BottomButton(
    buttonViewState: ButtonViewState,
    onClick: () -> Unit
) {
    BottomButton(
        text = buttonViewState.text,
        textColor = when (buttonViewState) {
            is ButtonViewState.NotOnSell -> Color(0xFF999999)
            is ButtonViewState.ToBuy -> themeYellow
            is ButtonViewState.ToReserve -> Color.White
        },
        backgroundColor = when (buttonViewState) {
            is ButtonViewState.NotOnSell -> Color(0xFFF5F6F8)
            is ButtonViewState.ToBuy -> Color.Black
            is ButtonViewState.ToReserve -> Color(0xFFFF5050)
        }
    ) {
        // A NotOnSell button still takes the tap but never calls onClick.
        if (buttonViewState != ButtonViewState.NotOnSell) {
            onClick()
        }
    }
}

/**
 * A private overload with the same name, told apart by its parameter list, that draws a state-free
 * button.
 */
@Composable
private fun BottomButton(
    text: String,
    textColor: Color,
    backgroundColor: Color,
    onClick: () -> Unit
) {
    // The padding comes before clip and background, so the 14dp margin stays outside the coloured
    // shape; the clickable comes last, so only the rounded coloured area reacts to taps.
    Box(
        modifier = Modifier
            .padding(14.dp)
            .clip(RoundedCornerShape(4.8.dp))
            .background(backgroundColor)
            .fillMaxWidth()
            .height(38.dp)
            .throttleClickable(onClick = onClick)
    ) {
        Text(
            text = text,
            modifier = Modifier
                .align(Alignment.Center),
            color = textColor,
            fontSize = 15.3.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 21.6.sp
        )
    }
}

@Composable
private fun ProductDetailImages(images: List<String>, modifier: Modifier = Modifier) {
    // The counter text is 30 * 0.32 = 9.6sp. It is nudged up by (12 - 9.6) / 2 = 1.2dp, and the
    // dots are lifted 30 * 0.48 = 14.4dp from the bottom.
    // The banner reports its page; the counter in the bottom-end corner shows it as "i/n".
    var index by remember { mutableStateOf(0) }
    // With an empty list the counter still reads "1/0", because index starts at 0.
    val count = images.size
    // Draws one 6dp dot, dark when selected and light grey otherwise; the banner calls it for each
    // page.
    val point: @Composable (Boolean) -> Unit = { selected ->
        Box(
            modifier = Modifier
                .size(6.dp)
                .clip(CircleShape)
                .background(if (selected) Color(0xFF5B5C62) else Color(0xFFD8D8D8))
        )
    }
    Box(modifier = modifier) {
    // onPageChange writes index, and that state change recomposes the counter text drawn below.
    PCBanner(
        modifier = Modifier.matchParentSize(),
        list = images,
        isScrollable = false,
        onPageChange = { index = it },
        activeIndicator = { point(true) },
        unActiveIndicator = { point(false) },
        indicatorAlignment = Alignment.BottomCenter,
        indicatorModifier = Modifier
            .offset(y = (-30 * 0.48f).dp)
    ) { image ->
        AsyncImage(
            model = image,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ConScale,
        )
    }
        // Declared after the banner in the same Box, so the counter is drawn over the images.
        Text(
            text = "${index + 1}/$count",
            color = Color.White,
            //30p * 0.32
            fontSize = (30 * 0.32f).sp,
            fontWeight = FontWeight.W400,
            lineHeight = (30 * 0.32f).sp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(14.4.dp)
                .offset(y = -((12 - 30 * 0.32f) / 2).dp)
        )
    }
}

/**
 * One award row: a 20dp icon, a 13dp gap, then the name, with a null name shown as an empty
 * string.
 */
@Composable
private fun ProductDetailAward(award: StuffProductAward) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Loads the icon with PCImageLoader instead of Coil's default loader.
        AsyncImage(
            model = award.img,
            contentDescription = null,
            imageLoader = PCImageLoader,
            modifier = Modifier.size(20.dp)
        )

        Spacer(modifier = Modifier.width(13.dp))

        Text(
            text = award.name.orEmpty(),
            color = AwardTextColor,
            fontSize = 17.sp,
            fontWeight = FontWeight.W400,
            lineHeight = 7.5.sp
        )
    }
}

@Composable
private fun ProductDetailAwardList(awards: List<StuffProductAward>) {
    // spacedBy adds 9.6dp only between awards, never before the first or after the last; an empty
    // list gives an empty Column.
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(9.6.dp)
    ) {
        awards.forEach {
            ProductDetailAward(it)
        }
    }
}

/**
 * These extensions each add a single item to the LazyColumn and are only called from inside its
 * content lambda, where LazyListScope is the receiver.
 */
private fun LazyListScope.loading() {
    item {
        CircularProgressIndicator()
    }
}

private fun LazyListScope.noComment() {
    item {
        Text(
            text = "暂无评论",
            color = Color(0xFFB0B0B0),
            fontSize = 11.52.sp,
            fontWeight = FontWeight.W400,
        )
    }
}

private fun LazyListScope.noMoreComments() {
    item {
        Text(
            text = "没有更多评论了",
            color = Color(0xFFB0B0B0),
            fontSize = 11.52.sp,
            fontWeight = FontWeight.W400,
        )
    }
}

/**
 * Colours shared by the title, comment header, price and award texts above.
 */
private val AwardTextColor = Color(0xFFB86B2C)

private val TitleColor = Color(0xFF333333)

private val PriceColor = Color.Black

// Scales by the width for landscape sources and by the height otherwise
private val ConScale = object : ContentScale {
    // Example: an 800x400 source in a 360x360 box is wider than tall, so both axes use scaleX =
    // 0.45 and it draws at 360x180; a 400x800 source uses scaleY = 0.45 and draws at 180x360; a
    // square source takes the height branch.
    override fun computeScaleFactor(srcSize: Size, dstSize: Size): ScaleFactor {
        val scaleX = dstSize.width / srcSize.width
        val scaleY = dstSize.height / srcSize.height
        return if (srcSize.width > srcSize.height) {
            ScaleFactor(scaleX, scaleX)
        } else {
            ScaleFactor(scaleY, scaleY)
        }
    }
}
