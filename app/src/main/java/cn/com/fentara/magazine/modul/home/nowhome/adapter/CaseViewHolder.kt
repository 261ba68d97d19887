/*
 * Renders one featured-case card in a RecyclerView by hosting Compose content in a ComposeView.
 * The holder's bindTo sets the public CaseItem as content; CaseItem turns a HomeModel into plain
 * values and hands them to the private CaseItem, which draws the layout. The card stacks three
 * parts: a cover with a dark bottom gradient, the info line and an optional video or VR mark; a
 * title of up to two lines that may start with an inline badge; and an author row with an optional
 * visit count. Taps are throttled and passed to the callback given at creation, which receives the
 * bound item.
 */
package cn.com.fentara.magazine.modul.home.nowhome.adapter

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import cn.com.fentara.magazine.modul.home.HomeModel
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.listener.throttleClickable
import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * 精选
 *
 */

class CaseViewHolder(private val composeView: ComposeView, private val onItemClick: (HomeModel) -> Unit) :
    RecyclerView.ViewHolder(composeView) {

    /**
     * Each bind calls setContent again, so the previous composition is replaced instead of
     * updated. Before that, the current child is marked for re-layout. getChildAt returns null
     * before any content exists, so the call is skipped on the first bind. Cards can differ in
     * height because the cover ratio comes from the item.
     */
    fun bindTo(item: HomeModel) {
        composeView.getChildAt(0)?.requestLayout()
        composeView.setContent {
            CaseItem(case = item) {
                onItemClick(item)
            }
        }
    }

    /**
     * Creates a new ComposeView with the parent's context but does not add it to viewGroup;
     * RecyclerView attaches the holder's view itself.
     */
    companion object {
        fun create(viewGroup: ViewGroup, onItemClick: (HomeModel) -> Unit) =
            CaseViewHolder(ComposeView(viewGroup.context), onItemClick)
    }
}

/**
 * Author name grey; the visit count below uses a slightly lighter grey.
 */
private val CaseDesignerNameColor = Color(0xFF888888)

private val CaseVisitCountColor = Color(0xFF999999)

// Badge shown inline before the title of featured cases
private val inlineContentMap: Map<String, InlineTextContent> = mapOf(
    "selectChoice" to InlineTextContent(
        Placeholder(
            width = 28.sp,
            height = 16.sp,
            placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
        )
    ) {
        // The image fills the 28×16 sp placeholder. Because the placeholder is sized in sp, the
        // badge scales with the user's font size along with the title.
        Image(
            painter = painterResource(id = R.drawable.ic_select_choice),
            contentDescription = null,
            modifier = Modifier.fillMaxSize()
        )
    }
)

/**
 * Turns a HomeModel into drawing values. Any nonzero featured adds the badge. coverScale is capped
 * at 1, so the cover is at most square: 1.5 becomes 1 (square), while 0.75 stays 0.75 and gives a
 * cover taller than it is wide.
 */
@Composable
fun CaseItem(
    case: HomeModel,
    onItemClick: () -> Unit
) = CaseItem(
    title = case.title,
    hover = case.cover,
    info  = case.mainInfo,
    authorAvatar = case.img,
    authorName = case.name,
    isSelectChoice = case.featured != 0,
    visitCount = case.browseCount,
    caseType =
    when {
        // VR is checked first, so an item with both vrExist and videoExist equal to 1 shows the VR
        // mark.
        case.vrExist == 1 -> CaseType.Vr
        case.videoExist == 1 -> CaseType.Video
        else -> CaseType.Normal
    },
    scale = if (case.coverScale >= 1) 1f else case.coverScale,
    onItemClick = onItemClick
)

/**
 * The card is a white column with 5dp rounded corners across the full width. The throttled click
 * sits on the column, so a tap anywhere on the card calls onItemClick.
 */
@Composable
private fun CaseItem(
    title: String,
    hover: String,
    info: String,
    authorName: String,
    authorAvatar: String,
    isSelectChoice: Boolean,
    visitCount: String,
    caseType: CaseType,
    scale: Float,
    onItemClick: () -> Unit
) = Column(
    modifier = Modifier
        .clip(RoundedCornerShape(5.dp))
        .background(Color.White)
        .fillMaxWidth()
        .throttleClickable(onClick = onItemClick)
) {
    // The box height comes from the width and scale. A 200dp-wide card with scale 0.75 gets a
    // cover 200 / 0.75 ≈ 267dp tall. The box is clipped again so the cover's own corners are
    // rounded.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(scale)
            .clip(RoundedCornerShape(5.dp))
    ) {
        // The cover is cropped to fill the box, and the placeholder drawable shows while the
        // request is loading.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(hover)
                .crossfade(true)
                .placeholder(R.drawable.default_bbs_690x518)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .matchParentSize()
                .align(alignment = Alignment.TopCenter),
            contentScale = ContentScale.Crop
        )
        // 左下角 house
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .align(alignment = Alignment.BottomCenter)
                .background(
                    brush = Brush.verticalGradient(
                        listOf(
                            Color.Transparent,
                            Color(0xCC000000),
                        )
                    ),
                )
        )
        // The row sits over the gradient at the bottom-left. Because the text has weight(1f), it
        // gets all the width left after the icon and spacer, so long info ends in an ellipsis
        // instead of running past the card.
        Row(
            modifier = Modifier.align(alignment = Alignment.BottomStart)
                .padding(
                    start = 8.dp,
                    bottom = 6.8.dp,
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_home_case_house),
                contentDescription = null,
                modifier = Modifier.size(9.6.dp),
            )
            Spacer(modifier = Modifier.width(5.dp))
            Text(
                text = info,
                color = Color.White,
                fontSize = 11.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier.weight(1f)
            )
        }
        // Only Vr and Video reach this branch, so any type other than Video gets the VR icon.
        if (caseType != CaseType.Normal) {
            Image(
                painter = painterResource(
                    id = if (caseType == CaseType.Video) R.drawable.gray_video_icon else R.drawable.vr_icon
                ),
                contentDescription = null,
                modifier = Modifier
                    .align(alignment = Alignment.TopEnd)
                    .padding(Dp(10f))
            )
        }
    }
    // The key must match the one in inlineContentMap. appendInlineContent inserts a placeholder
    // that Text fills with the badge image, and a space separates it from the title.
    val caseTitle = buildAnnotatedString {
        if (isSelectChoice) {
            appendInlineContent("selectChoice")
            append(" ")
        }
        append(title)
    }
    // The title is limited to two lines. When the badge is present, the first line loses the badge
    // width plus a space, so the title ellipsizes sooner.
    Text(
        text = caseTitle,
        inlineContent = inlineContentMap,
        fontSize = 14.sp,
        lineHeight = 18.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        modifier = Modifier.padding(start = 10.dp, end = 10.dp, bottom = 10.dp, top = 9.dp),
    )
    // The author row spans the card inside 10dp side padding. The name's weight pushes the visit
    // count to the right end.
    Row(
        modifier = Modifier
            .padding(start = 10.dp, end = 10.dp, bottom = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The avatar address goes straight to AsyncImage as the model, with no placeholder, and is
        // cropped into an 18dp circle.
        AsyncImage(
            model = authorAvatar,
            contentDescription = null,
            modifier = Modifier
                .clip(CircleShape)
                .size(18.dp),
            contentScale = ContentScale.Crop
        )
        Text(
            text = authorName,
            color = CaseDesignerNameColor,
            fontSize = 11.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = Modifier
                .padding(start = 5.dp)
                .weight(1f),
        )
        // The count is a string. Only a blank value or the exact text "0" hides both the icon and
        // the number.
        if (visitCount.isNotBlank() && visitCount != "0") {
            Image(
                painter = painterResource(id = R.drawable.ic_visit_count),
                contentDescription = null
            )
            Text(
                text = visitCount,
                color = CaseVisitCountColor,
                fontSize = 11.sp,
                modifier = Modifier.padding(start = 4.dp)
            )
        }
    }
}

/**
 * Previews a featured Normal case with a 0.75 cover ratio, so the badge shows and no video or VR
 * mark appears.
 */
@Preview
@Composable
private fun CaseItemPreview() = CaseItem(
    title = "测试",
    hover = "https://img.example/cases/cover_540.jpg",
    info  = "1",
    authorAvatar = "https://img.example/avatars/avatar_120x120",
    authorName = "test",
    isSelectChoice = true,
    visitCount = "1",
    caseType = CaseType.Normal,
    scale = .75f,
    onItemClick = {}
)
