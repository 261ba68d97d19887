/*
 * Renders one designer card in a list: a location or local-recommend tag, an avatar with name, fee
 * and style, a browse count with an action button, an optional design statement and an optional
 * horizontal row of case cards. The public DesignerItem turns a DesignerModel.Designer into plain
 * strings, booleans and at most three cases. It then hands them to a private overload that only
 * lays them out. Taps flow back out through three callbacks, with the designer or the tapped case
 * bound in. The caller supplies the ScrollState for the case row, so whoever owns that state also
 * keeps the row's position.
 */
package cn.com.fentara.magazine.modul.designer.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.listener.throttleClickable
import cn.com.fentara.magazine.modul.designer.data.entity.DesignerModel
import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * This is the entry point for callers. It turns blank or null text fields into empty strings
 * before the layout sees them, so the overload takes only non-null values. For example, a null
 * price becomes "" and the fee line reads "设计费：" with nothing after it.
 */
@Composable
fun DesignerItem(
    designer: DesignerModel.Designer,
    scrollState: ScrollState,
    caseClick: (DesignerModel.ContentList) -> Unit,
    imButtonClick: (DesignerModel.Designer) -> Unit,
    designerClick: (DesignerModel.Designer) -> Unit
) {
    // isLocalRecommend is a text field, not a flag. Any non-blank value marks the designer as
    // locally recommended, and that same text replaces the city as the location. For example, "广州"
    // renders as "广州本地推荐".
    val isRecommend = designer.isLocalRecommend.isNotBlank()
    val location = if (isRecommend) designer.isLocalRecommend else designer.city
    // Only the first three entries of contentList are passed on, so a designer with five cases
    // shows three cards. The designer and IM lambdas capture this designer, which means the
    // private layout deals only in no-argument callbacks. Case taps pass through unchanged with
    // the tapped ContentList.
    DesignerItem(
        isRecommend = isRecommend,
        location = location,
        designerAvatar = designer.img,
        designerName = designer.name.ifBlank { "" },
        price = designer.price?.ifBlank { "" } ?: "",
        styleLabels = designer.styleLabels,
        browseCount = designer.browseCount,
        isOpenIm = !designer.closeIm,
        attitude = designer.attitude,
        cases = designer.contentList.take(3),
        scrollState = scrollState,
        designerClick = { designerClick(designer) },
        imButtonClick = { imButtonClick(designer) },
        onCaseClick = caseClick
    )
}

/**
 * The default scroll state only serves the preview. The public overload always passes the caller's
 * state in, which keeps the case row's position under the caller's control.
 */
@Composable
private fun DesignerItem(
    isRecommend: Boolean,
    location: String,
    designerAvatar: String,
    designerName: String,
    price: String,
    styleLabels: String,
    browseCount: String,
    isOpenIm: Boolean,
    attitude: String,
    cases: List<DesignerModel.ContentList>,
    scrollState: ScrollState = rememberScrollState(),
    designerClick: () -> Unit,
    imButtonClick: () -> Unit,
    onCaseClick: (DesignerModel.ContentList) -> Unit
) {
    // The whole card is the designer click target. Clip comes before background so that the white
    // fill takes the 5 dp rounded corners.
    Column(
        modifier = Modifier
            .throttleClickable(onClick = designerClick)
            .clip(RoundedCornerShape(5.dp))
            .background(Color.White)
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // Exactly one of the two tags is drawn, chosen by isRecommend. Both get the same location
        // string, which the public overload has already switched between the recommend text and
        // the city.
        if (isRecommend) {
            LocalRecommendLabel(location)
        } else {
            LocationLabel(location)
        }
        Spacer(modifier = Modifier.height(13.dp))
        // The header row holds the avatar on the left, the weighted text column in the middle and
        // a content-sized column on the right. All three are centred vertically, so the shorter
        // side sits in the middle of the taller one.
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The avatar is cropped to a 62 dp circle. ContentScale.Crop fills the square before
            // the circle clip, so non-square images are cut rather than stretched.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(designerAvatar).crossfade(true)
                    .build(),
                modifier = Modifier
                    .size(62.dp)
                    .clip(CircleShape),
                contentDescription = null,
                contentScale = ContentScale.Crop
            )
            Spacer(modifier = Modifier.width(10.dp))
            // weight(1f) gives the text column only the width left between the avatar and the
            // right-hand column. That is what lets the single-line ellipsis take effect on long
            // names or labels.
            Column(
                modifier = Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.spacedBy(3.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = designerName,
                    color = Color(0xFF333333),
                    fontSize = 17.3f.sp,
                    fontWeight = FontWeight.W600,
                    lineHeight = 24.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // The fee and style lines put fixed labels in front of the values, so an empty
                // value still shows its label alone.
                Text(
                    text = "设计费：${price}",
                    color = Color(0xFF333333),
                    fontSize = 11.5f.sp,
                    fontWeight = FontWeight.W400,
                    lineHeight = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Text(
                    text = "风格：${styleLabels}",
                    color = Color(0xFF999999),
                    fontSize = 11.5f.sp,
                    fontWeight = FontWeight.W400,
                    lineHeight = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            Spacer(modifier = Modifier.width(10.dp))
            // The right-hand column is not weighted, so it keeps the width of its content. The
            // middle column is the one that shrinks on narrow cards.
            Column(
                modifier = Modifier
                    .wrapContentHeight(Alignment.CenterVertically),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painterResource(id = R.drawable.ic_designer_hot),
                        contentDescription = null
                    )
                    Spacer(modifier = Modifier.width(2.dp))
                    // The browse count is shown exactly as the model gives it, for example "45w+"
                    // in the preview. No number formatting happens here.
                    Text(
                        text = browseCount,
                        color = Color(0xFFFF5050),
                        fontSize = 10.5f.sp,
                        fontWeight = FontWeight.W400,
                        lineHeight = 14.5f.sp
                    )
                }
                Spacer(modifier = Modifier.height(6.7.dp))
                // The "了解更多" button has its own click target that calls imButtonClick. Clip and
                // background come before the padding, so the black fill covers the padded area
                // with 2 dp corners.
                Text(
                    text = "了解更多",
                    modifier = Modifier
                        .throttleClickable(onClick = imButtonClick)
                        .clip(RoundedCornerShape(2.dp))
                        .background(Color.Black)
                        .padding(horizontal = 8.dp, vertical = 6.5.dp),
                    color = Color(0xFFFFE44A),
                    fontSize = 11.5f.sp,
                    lineHeight = 16.sp
                )
            }
        }
        // The design statement block and its top spacing appear only when attitude has visible
        // text.
        if (attitude.isNotBlank()) {
            Spacer(modifier = Modifier.height(8.dp))
            // The first padding insets the grey panel by 16 dp to line up with the header row. The
            // padding after background then spaces the text inside the panel.
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(5.dp))
                    .background(Color(0xFFF5F6F8))
                    .padding(start = 10.dp, top = 7.dp, end = 5.dp, bottom = 7.dp)
            ) {
                Text(
                    text = "设计主张",
                    color = Color(0xFF333333),
                    fontSize = 10.5f.sp,
                    fontWeight = FontWeight.W600,
                    lineHeight = 16.5f.sp
                )
                Spacer(modifier = Modifier.height(3.dp))
                // The statement has no maxLines, so it wraps onto as many lines as its text needs.
                // That makes this the only block whose height grows with content.
                Text(
                    text = attitude,
                    color = Color(0xFF666666),
                    fontSize = 10.5f.sp,
                    fontWeight = FontWeight.W400,
                    lineHeight = 16.3f.sp
                )
            }
        }

        // The case row and its spacer are skipped entirely for an empty list. The row scrolls
        // horizontally because each card is a fixed 230 dp wide.
        if (cases.isNotEmpty()) {
            Spacer(modifier = Modifier.height(12.dp))
            // horizontalScroll comes after padding, so the scrolling viewport is inset by 16 dp on
            // each side. With three cards the content is 3 × 230 + 2 × 9.5 = 709 dp wide.
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .horizontalScroll(scrollState),
                horizontalArrangement = Arrangement.spacedBy(9.5.dp),
                verticalAlignment = Alignment.Top
            ) {
                cases.forEach {
                    // This is built for every case but added to the list only when areaStr has
                    // text, so a null areaStr never shows up as "nullm²".
                    val area = "${it.areaStr}m²"
                    // A null city is replaced with "" before "市" is appended.
                    val city = "${it.city ?: ""}市"
                    // The parts are joined with " · " in a fixed order: house type, area, city.
                    // For example, "三室", "120" and "广州" give "三室 · 120m² · 广州市".
                    val infoList = mutableListOf<String?>()
                    if (!it.houseType.isNullOrBlank()) {
                        infoList.add(it.houseType)
                    }
                    if (!it.areaStr.isNullOrBlank()) {
                        infoList.add(area)
                    }
                    if (!it.city.isNullOrBlank()) {
                        infoList.add(city)
                    }
                    // A null cover or title falls back to "". The description is the joined info
                    // string, which is empty when house type, area and city are all blank.
                    DesignerCase(
                        it.cover ?: "", it.title ?: "",
                        infoList.joinToString(" · "),
                        onClick = {
                            onCaseClick(it)
                        }
                    )
                }

            }
        }
        // The bottom gap is always added, even when both the statement and the cases are absent.
        Spacer(modifier = Modifier.height(15.dp))
    }
}

/**
 * Preview of a single case card with a sample title and description.
 */
@Composable
@Preview
private fun DesignerCasePreview() {
    DesignerCase(
        url = "",
        title = "340M²有趣豪宅竟然藏在广州闹市",
        desc = "340平米 · 总花费50万以上 · 广东广州",
        onClick = {

        }
    )
}

/**
 * Cards have a fixed width and image height, so cards in the scrolling row line up whatever the
 * source image size is.
 */
@Composable
private fun DesignerCase(url: String, title: String, desc: String, onClick: () -> Unit) {
    // The whole card, image and both text lines, is one click target, with the children spaced 10
    // dp apart.
    Column(
        modifier = Modifier
            .width(230.dp)
            .throttleClickable(onClick = onClick),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The same drawable serves as the placeholder while loading and as the fallback on error.
        // That way the 154 dp slot shows a picture whether the load is pending or has failed.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(url).crossfade(true)
                .build(),
            modifier = Modifier
                .clip(RoundedCornerShape(5.dp))
                .fillMaxWidth()
                .height(154.dp),
            placeholder = painterResource(id = R.drawable.default_bbs_690x518),
            error = painterResource(id = R.drawable.default_bbs_690x518),
            contentDescription = null,
            contentScale = ContentScale.Crop
        )
        // The title and the description below it are each cut to one line with an ellipsis. Long
        // text therefore cannot change the card height or misalign neighbouring cards.
        Text(
            text = title,
            color = Color(0xFF333333),
            fontSize = 13.5f.sp,
            fontWeight = FontWeight.W500,
            lineHeight = 19.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Text(
            text = desc,
            color = Color(0xFF999999),
            fontSize = 9.5f.sp,
            fontWeight = FontWeight.W400,
            lineHeight = 13.5f.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * This tag is shown for designers without a local recommendation: a location icon and the location
 * text on a translucent grey fill. The two padding calls add up to 6 dp at the start, 7.5 dp at
 * the end and 3.5 dp top and bottom.
 */
@Composable
private fun LocationLabel(location: String) {
    // Only the bottom-end corner is rounded because the tag sits flush in the card's top-left
    // corner.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(topStart = 0.dp, bottomStart = 0.dp, topEnd = 0.dp, bottomEnd = 10.dp))
            .background(Color(0x4DC5C5C5))
            .padding(start = 6.dp, end = 7.5.dp)
            .padding(vertical = 3.5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painterResource(id = R.drawable.ic_designer_location), contentDescription = null)
        Spacer(modifier = Modifier.width(2.dp))
        Text(
            text = location,
            color = Color(0xFF333333),
            fontSize = 9.sp
        )
    }
}

/**
 * This tag is for locally recommended designers. The modifier parameter defaults to Modifier and
 * starts the chain, so a caller could add layout before the clip. The card passes none.
 */
@Composable
private fun LocalRecommendLabel(location: String, modifier: Modifier = Modifier) {
    // The text is the location followed by "本地推荐", using the same corner shape as LocationLabel.
    // The fill uses the same 30% alpha over a yellow tone.
    Text(
        text = "${location}本地推荐",
        modifier = modifier
            .clip(RoundedCornerShape(topStart = 0.dp, bottomStart = 0.dp, topEnd = 0.dp, bottomEnd = 10.dp))
            .background(Color(0x4DFFE44A))
            .padding(horizontal = 7.dp, vertical = 4.dp),
        color = Color(0xFFC2922F),
        fontSize = 9.sp
    )
}

/**
 * Previews of the recommend tag and the plain location tag, each with the sample city "广州".
 */
@Composable
@Preview
private fun LocalRecommendLabelPreview() {
    LocalRecommendLabel(location = "广州")
}

@Composable
@Preview
private fun LocationLabelPreview() {
    LocationLabel(location = "广州")
}

/**
 * This calls the private overload directly without scrollState, so the default
 * rememberScrollState() is used. Attitude is blank and cases is empty, so the preview shows only
 * the tag, the header row and the bottom gap.
 */
@Composable
@Preview
private fun DesignerItemPreview() {
    DesignerItem(
        isRecommend = true,
        location = "广州",
        designerAvatar = "",
        designerName = "示例设计师",
        price = "800-1000元/m²",
        styleLabels = "现代、日式、现代简约",
        browseCount = "45w+",
        isOpenIm = true,
        attitude = "",
        cases = emptyList(),
        designerClick = {

        },
        onCaseClick = {

        },
        imButtonClick = {

        }
    )
}
