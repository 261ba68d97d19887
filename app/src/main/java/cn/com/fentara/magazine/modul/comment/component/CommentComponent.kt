/*
 * Renders one top-level comment in Compose: a header row with avatar, name and like toggle, then
 * collapsible text, publish time, an optional block of sub-comments and a divider. SingleComment
 * is the entry point. It builds a Reply from its comment, sends that Reply to the caller on tap or
 * long-press, and returns like, show-more and collapse requests through lambdas instead of
 * changing the comment itself. SubCommentList uses the caller's showCount to pick between a single
 * "expand N replies" button and a list of the first showCount sub-comments with paging controls.
 * The only local state is CommentText's saveable expand flag, which selects one of two
 * ConstraintSets from expandOrCollapseConstraints, plus the remembered interaction sources.
 */
package cn.com.fentara.magazine.modul.comment.component

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.libraries.photo.PCImageLoader
import cn.com.fentara.magazine.common.listener.throttleClickable
import cn.com.fentara.magazine.common.utils.getGraphemeLength
import cn.com.fentara.magazine.modul.comment.model.Comment
import cn.com.fentara.magazine.modul.comment.model.Reply
import coil.compose.AsyncImage

/**
 * Equals the 28.8dp avatar plus the 9.6dp spacer after it (28.8 + 9.6 = 38.4). Text, time and
 * sub-comments padded by this value line up with the user name, not the avatar.
 */
private val FirstPaddingStart = 38.4.dp

private val NameTextStyle = TextStyle(
    color = Color(0xFF666666),
    fontSize = 13.44.sp,
    fontWeight = FontWeight.W400,
    lineHeight = 19.2.sp
)

private val ButtonTextStyle = TextStyle(
    color = Color(0xFF777777),
    fontSize = 12.48.sp,
    fontWeight = FontWeight.W500,
    lineHeight = 17.76.sp
)

/**
 * showCount is forwarded to SubCommentList unchanged, and 0 means the replies are collapsed.
 * doLikeOrDisLike receives the requested new state, not the current one. The caller must supply an
 * updated Comment before the icon changes.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SingleComment(
    comment: Comment,
    showCount: Int,
    doShowMore: (comment: Comment) -> Unit,
    doCollapse: (comment: Comment) -> Unit,
    doReply: (reply: Reply) -> Unit,
    doCommentAction: (reply: Reply) -> Unit,
    toUserPage: (uid: Int?) -> Unit,
    doLikeOrDisLike: (comment: Comment, isLike: Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on comment, so a different Comment instance rebuilds it. It is true when the reported
    // reply count is positive or when some sub-comments are already loaded, even if the count is
    // 0.
    val showSubComment = remember(comment) {
        derivedStateOf { comment.subCommentCount > 0 || comment.subComments.isNotEmpty() }
    }
    // Rebuilt on every recomposition from the comment's fields. Tap and long-press on the text
    // therefore pass the same Reply, and SubComment builds one the same way.
    val reply = Reply(comment.content, comment.userName, comment.id, comment.topicId, comment.userId, comment.floor)
    val lambdaReply = { doReply(reply) }
    val lambdaCommentAction = { doCommentAction(reply) }
    // Paired with indication = null below, so pressing the comment text shows no ripple or
    // highlight.
    val cancelInteraction = remember { MutableInteractionSource() }
    Column(
        modifier = modifier
            .background(Color.White)
            .fillMaxWidth()
            .animateContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(14.4f.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(28.8f.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            CommentUserAvatar(
                comment.userAvatar,
                Modifier.align(Alignment.Top)
            ) { toUserPage(comment.userId) }
            Spacer(modifier = Modifier.width(9.6f.dp))
            CommentUserName(
                comment.userName, comment.isDesigner, Modifier.align(Alignment.Top)
            ) { toUserPage(comment.userId) }
            Spacer(modifier = Modifier.weight(1f))
            // Negates isLike before calling back: a liked comment asks for false, an unliked one
            // asks for true.
            LikeOrDisLike(comment.isLike, comment.likeCountDisplay, Modifier.fillMaxHeight()
            ) { doLikeOrDisLike(comment, !comment.isLike) }
        }
        // A click starts a reply and a long-press opens the comment actions, both with the Reply
        // built above.
        CommentText(
            comment.content,
            Modifier
                .padding(start = FirstPaddingStart)
                .combinedClickable(
                    interactionSource = cancelInteraction,
                    indication = null,
                    enabled = true,
                    onLongClick = lambdaCommentAction,
                    onClick = lambdaReply
                )
        )
        Spacer(modifier = Modifier.height(9.6f.dp))
        Text(
            modifier = Modifier.padding(start = FirstPaddingStart),
            text = comment.publishTime,
            color = Color(0xFFAAAAAA),
            fontSize = 10.56.sp,
            fontWeight = FontWeight.W400,
            lineHeight = 14.4.sp
        )
        // Reads the derived state. When it is false, the block and its 19.2dp spacer are left out
        // entirely.
        if (showSubComment.value) {
            Spacer(modifier = Modifier.height(19.2f.dp))
            // The start padding indents the whole sub-comment block under the parent's name
            // column. The show-more and collapse lambdas bind the parent comment, so the caller
            // knows which thread to change.
            SubCommentList(
                comment.subComments,
                comment.subCommentCount,
                showCount,
                { doShowMore(comment) },
                { doCollapse(comment) },
                Modifier.padding(start = FirstPaddingStart),
                toUserPage,
                doLikeOrDisLike = doLikeOrDisLike,
                doCommentAction = doCommentAction,
                doReply = doReply,
            )
        }
        Spacer(modifier = Modifier.height(14.4f.dp))
        CommentDivider()
    }
}

/**
 * Sub-comment list, includes an action button that can be toggled for more comments.
 */
@Composable
private fun SubCommentList(
    list: List<Comment>,
    subCommentCount: Int,
    showCount: Int,
    doShowMore: () -> Unit,
    doCollapse: () -> Unit,
    modifier: Modifier = Modifier,
    toUserPage: (uid: Int?) -> Unit,
    doLikeOrDisLike: (comment: Comment, like: Boolean) -> Unit,
    doCommentAction: (reply: Reply) -> Unit,
    doReply: (reply: Reply) -> Unit,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // 0 means collapsed. Only the "expand N replies" button is shown, and its click uses the
        // same doShowMore as the "more" control.
        if (showCount != 0) {
            Column(
                verticalArrangement = Arrangement.spacedBy(14.4f.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // take never goes past the loaded list. With showCount 5 and three loaded
                // sub-comments, three rows appear.
                for (it in list.take(showCount)) {
                    // The like callback is wrapped so it binds this sub-comment. SubComment then
                    // only reports the Boolean.
                    SubComment(
                        it,
                        toUserPage = toUserPage,
                        doLikeOrDisLike = { isLike -> doLikeOrDisLike(it, isLike) },
                        doCommentAction = doCommentAction,
                        doReply = doReply,
                    )
                }
                // Paging controls appear only when the reported total is above two. Threads of one
                // or two replies show no more or collapse buttons once opened.
                if (subCommentCount > 2) {
                    // Compares against the reported total, not the loaded list. With total 5,
                    // showCount 2 shows both "more" and collapse, while showCount 5 shows only
                    // collapse.
                    ShowMoreSubComment(showCount < subCommentCount, doShowMore, doCollapse)
                }
            }
        } else {
            ShowSubCommentList(
                count = subCommentCount,
                onButtonClick = doShowMore,
            )
        }
    }
}

/**
 * Sub-comment item.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun SubComment(
    comment: Comment,
    modifier: Modifier = Modifier,
    toUserPage: (uid: Int?) -> Unit,
    doLikeOrDisLike: (isLike: Boolean) -> Unit,
    doCommentAction: (reply: Reply) -> Unit,
    doReply: (reply: Reply) -> Unit
) {
    // Same Reply construction as in SingleComment, so replies to a sub-comment carry the
    // sub-comment's own id, floor and user.
    val reply = Reply(comment.content, comment.userName, comment.id, comment.topicId, comment.userId, comment.floor)
    val lambdaReply = { doReply(reply) }
    val lambdaCommentAction = { doCommentAction(reply) }
    val cancelInteraction = remember { MutableInteractionSource() }
    Column(
        modifier = modifier
            .background(Color.White)
            .fillMaxWidth()
            .padding(start = 3.84f.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(28.8f.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            CommentUserAvatar(
                comment.userAvatar,
                toUserPage = { toUserPage(comment.userId) }
            )
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // With a replied-to user, both names get a non-filling weight so they share the
                // row and shrink with ellipsis. This keeps them from pushing out the like button.
                // Without one, the single name takes its natural width.
                val m = if (comment.showReply) Modifier.weight(1f, false) else Modifier
                Spacer(modifier = Modifier.width(9.6f.dp))
                CommentUserName(comment.userName, comment.isDesigner, m) { toUserPage(comment.userId) }
                // When showReply is set, an arrow and a second name are drawn. Tapping that second
                // name opens the replied-to user's page.
                if (comment.showReply) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_arrow),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(4.8f.dp)
                            .align(Alignment.CenterVertically)
                    )
                    // A null replied-to name becomes an empty string, but the arrow and tap target
                    // still render.
                    CommentUserName(comment.repliedUserName ?: "", false, m) { toUserPage(comment.repliedUserId) }
                }
            }
            Spacer(modifier = Modifier.width(8.dp))
            // Same negation as in SingleComment. The parent list's wrapper adds which sub-comment
            // this is.
            LikeOrDisLike(
                comment.isLike,
                comment.likeCountDisplay,
                Modifier
                    .fillMaxHeight()
                    .align(Alignment.Top)
            ) { doLikeOrDisLike(!comment.isLike) }
        }
        // Combined with this column's 3.84dp start padding, the text sits 42.24dp from the
        // sub-comment block's edge, aligned with the name.
        CommentText(
            comment.content,
            Modifier
                .padding(start = FirstPaddingStart)
                .combinedClickable(
                    interactionSource = cancelInteraction,
                    indication = null,
                    enabled = true,
                    onLongClick = lambdaCommentAction,
                    onClick = lambdaReply
                )
        )
        Spacer(modifier = Modifier.height(9.6f.dp))
        Text(
            modifier = Modifier.padding(start = FirstPaddingStart),
            text = comment.publishTime,
            color = Color(0xFFAAAAAA),
            fontSize = 10.56.sp,
            fontWeight = FontWeight.W400,
            lineHeight = 14.4.sp
        )
    }
}

@Composable
private fun CommentText(
    content: String,
    modifier: Modifier = Modifier
) {
    // Texts longer than 50 graphemes start collapsed to one line with an expand button
    val canExpandOrCollapse = getGraphemeLength(content) > 50
    // Saved without a key, so the flag survives configuration changes. It stays tied to this
    // position in the composition, not to the text content.
    var isExpand by rememberSaveable { mutableStateOf(false) }
    // Rebuilt on each recomposition from the current flag. There is no animation between the two
    // layouts apart from the arrow rotation.
    val constraintSet = expandOrCollapseConstraints(isExpand)
    ConstraintLayout(
        constraintSet,
        modifier = Modifier.fillMaxWidth().then(modifier)
    ) {
        Text(
            text = content,
            modifier = Modifier.layoutId("content"),
            color = Color.Black,
            fontSize = 14.4.sp,
            fontWeight = FontWeight.W400,
            lineHeight = 20.16.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = if (!isExpand && canExpandOrCollapse) 1 else Int.MAX_VALUE,
        )
        // The button is composed only for long texts, so short comments cannot be toggled.
        if (canExpandOrCollapse) {
            ExpandOrCollapse(
                isExpand, Modifier.layoutId("button")
            ) { isExpand = !isExpand }
        }
    }
}

/**
 * The reference names must match the layoutId strings used in CommentText. If they differ, the
 * children are placed without these constraints.
 */
private fun expandOrCollapseConstraints(isExpand: Boolean) = ConstraintSet {
    val content = createRefFor("content")
    val button = createRefFor("button")
    if (isExpand) {
        // Full text on top, button below it
        constrain(content) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // Linking the text's bottom to the button's top stacks the full text above the button
            // at the left.
            bottom.linkTo(button.top)
            width = Dimension.fillToConstraints
        }
        constrain(button) {
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
        }
    } else {
        // Single line with the button at its end
        constrain(content) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            // The text ends where the button starts. fillToConstraints gives it only the remaining
            // width, so the one-line ellipsis stops before the button.
            end.linkTo(button.start)
            width = Dimension.fillToConstraints
        }
        constrain(button) {
            // Top and bottom both link to the parent, which centers the button vertically beside
            // the single line at the right edge.
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end)
        }
    }
}

/**
 * User's name with a flag to mark if this user is a designer.
 */
@Composable
private fun CommentUserName(
    userName: String,
    isDesigner: Boolean,
    modifier: Modifier = Modifier,
    toUserPage: () -> Unit
) {
    // The whole row, name and badge together, is the tap target that opens the user page through
    // throttleClickable.
    Row(
        modifier = modifier.throttleClickable { toUserPage() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier.weight(1f, false),
            text = userName,
            style = NameTextStyle,
            overflow = TextOverflow.Ellipsis
        )
        // The badge is drawn at a fixed 37.44 × 12.48dp, after a 2.4dp gap.
        if (isDesigner) {
            Spacer(modifier = Modifier.width(2.4f.dp))
            Image(
                painter = painterResource(id = R.drawable.img_comment_designer),
                modifier = Modifier.size(37.44f.dp, 12.48f.dp),
                contentDescription = null
            )
        }
    }
}

/**
 * Action button with an arrow image.
 */
@Composable
private fun ActionButton(
    buttonText: String,
    arrowAngle: Float,
    modifier: Modifier = Modifier,
    onButtonClick: () -> Unit
) {
    // Text and arrow form one tap target. The arrow's direction comes only from arrowAngle:
    // callers pass 90f for show actions and -90f or an animated value for collapse.
    Row(
        modifier = modifier.throttleClickable { onButtonClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = buttonText,
            style = ButtonTextStyle,
        )
        Spacer(modifier = Modifier.width(4.8f.dp))
        Image(
            painter = painterResource(id = R.drawable.ic_arrow),
            contentDescription = null,
            modifier = Modifier
                .rotate(arrowAngle)
                .size(7.68f.dp)
        )
    }
}

@Composable
private fun ExpandOrCollapse(
    isExpand: Boolean,
    modifier: Modifier = Modifier,
    onExpandChange: () -> Unit
) {
    // Animates between 0 and -90 degrees whenever the flag flips. The arrow turns smoothly while
    // the layout switches at once.
    val angle by animateFloatAsState(if (isExpand) -90f else 0f)
    // The label follows the current state, showing the collapse label while expanded.
    val buttonText = if (isExpand) "收起" else "展开"
    ActionButton(buttonText, angle, modifier, onExpandChange)
}

/**
 * Like icon with the like count; clicking it toggles the like.
 */
@Composable
private fun LikeOrDisLike(
    isLike: Boolean,
    likeCount: String,
    modifier: Modifier = Modifier,
    doLikeOrDisLike: () -> Unit
) {
    // The icon reflects only the passed isLike. likeCount is a preformatted string shown
    // unchanged.
    val resource = if (isLike) R.drawable.ic_like else R.drawable.ic_unlike
    Row(
        modifier = modifier.throttleClickable { doLikeOrDisLike() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Fixed 12 × 10.56dp icon, followed by a 4.32dp gap and the count.
        Image(
            painter = painterResource(id = resource),
            contentDescription = null,
            modifier = Modifier.size(12.dp, 10.56f.dp)
        )
        Spacer(modifier = Modifier.width(4.32f.dp))
        Text(
            text = likeCount,
            color = Color.Black,
            fontSize = 10.56.sp,
            fontWeight = FontWeight.W400,
            lineHeight = 14.4.sp
        )
    }
}

@Composable
private fun ShowSubCommentList(
    count: Int,
    modifier: Modifier = Modifier,
    onButtonClick: () -> Unit
) {
    // The count goes straight into the label, so 9 reads as nine replies. The arrow is fixed at
    // 90f.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Line()
        Spacer(modifier = Modifier.width(9.6.dp))
        ActionButton(
            buttonText = "展开${count}条回复",
            arrowAngle = 90f,
            onButtonClick = onButtonClick
        )
    }
}

@Composable
private fun ShowMoreSubComment(
    isShowMore: Boolean,
    doShowMore: () -> Unit,
    doCollapse: () -> Unit
) {
    // This start padding adds to the padding SubCommentList already applies, placing the controls
    // under the sub-comment text.
    Row(
        modifier = Modifier.padding(start = FirstPaddingStart),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Line()
        Spacer(modifier = Modifier.width(9.6.dp))
        // The "more" button and the 28.8dp gap after it appear only while fewer items are shown
        // than the reported total.
        if (isShowMore) {
            ActionButton("展开更多", 90f, onButtonClick = doShowMore)
            Spacer(modifier = Modifier.width(28.8.dp))
        }
        // Collapse is always offered once the list is open and has more than two replies.
        ActionButton("收起", -90f, onButtonClick = doCollapse)
    }
}

@Composable
private fun CommentUserAvatar(avatar: String, modifier: Modifier = Modifier, toUserPage: () -> Unit) {
    // The same drawable serves as placeholder and error image, so loading and failed avatars look
    // the same.
    val painter = painterResource(id = R.mipmap.icon_app_nologin)
    // The image is loaded through the shared PCImageLoader, cropped to fill a 28.8dp square, then
    // clipped to a circle.
    AsyncImage(
        model = avatar,
        contentDescription = null,
        imageLoader = PCImageLoader,
        modifier = modifier
            .size(28.8f.dp)
            .clip(CircleShape)
            .throttleClickable { toUserPage() },
        placeholder = painter,
        error = painter,
        contentScale = ContentScale.Crop,
    )
}

@Composable
private fun Line() {
    // Short 11.04 × 0.48dp horizontal rule placed before the reply toggle buttons.
    Box(modifier = Modifier
        .background(Color(0xFF979797))
        .size(11.04.dp, 0.48.dp))
}

@Composable
private fun CommentDivider() {
    // Full-width 0.48dp hairline that closes each SingleComment.
    Box(modifier = Modifier
        .fillMaxWidth()
        .height(0.48f.dp)
        .background(Color(0xFFEEEEEE)))
}

@Preview(showBackground = true)
@Composable
private fun ShowSubCommentListPreview() {
    // Shows the collapsed reply button with a count of 9.
    ShowSubCommentList(9, onButtonClick = {})
}

@Preview(showBackground = true)
@Composable
private fun CommentTextPreview() {
    // The first text is under the 50-grapheme limit and shows fully. The second is over it and
    // starts as one line with the toggle.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CommentText("这款颜色漂亮哦 和我家里风格非常搭配这款颜色漂亮")
        Spacer(modifier = Modifier.height(24.dp))
        CommentText("种草三生花洗发露，适合我这种油性软绵的头发种草三生花洗发露，适合我这种油性软绵的头发种草三生花洗发露，适合我这种油性软绵的头发")
    }
}

@Preview(showBackground = true)
@Composable
private fun LikeOrDisLikePreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Shows both icon states, liked and unliked.
        LikeOrDisLike(true, "30", doLikeOrDisLike = {})
        LikeOrDisLike(false, "100", doLikeOrDisLike = {})
    }
}
