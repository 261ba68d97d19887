/*
 * Compose pieces for a stuff card: product tiles in a vertical form (96dp wide) and a horizontal
 * form, each with an award and a no-award variant, plus award badges and a like/collect/share bar.
 * StuffItem builds the card from a Stuff in a fixed order: image label, optional title and text, a
 * side-scrolling ProductList, then the action bar. ProductList chooses the tile variant for each
 * product by whether its award list is empty. It sets one row height from whether any product has
 * an award. The shared background modifiers, text styles and priceText keep both variants looking
 * the same.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.modul.stuffs.model.Stuff
import cn.com.fentara.magazine.modul.stuffs.model.StuffProduct
import cn.com.fentara.magazine.modul.stuffs.model.StuffProductAward
import cn.com.fentara.magazine.ui.component.buttons.PCActionButton
import coil.compose.AsyncImage

/**
 * 带有获得奖项的商品背景色
 */
val hasAwardBackgroundModifier = Modifier
    .border(
        // 描边宽度
        width = 0.48.dp,
        // 纯色描边
        color = Color(0xFFFFFADF),
    )
    .background(brush = Brush.verticalGradient(0.0f to Color(0xFFFFFBE9), 0.54f to Color(0xFFFFFDF3), 1.0f to Color.White))


/**
 * 不带有获得奖项的商品背景色
 */
val noAwardBackgroundModifier = Modifier
    .background(
        brush = Brush.verticalGradient(colors = listOf(Color(0xFFF5F6F8), Color(0xFFFCFDFE)))
    )

/**
 * 商品名称样式
 */
val nameTextStyle = TextStyle(
    color = Color(0xFF333333),
    fontSize = 11.52.sp,
    fontWeight = FontWeight.W400,
    lineHeight = 15.84.sp,
)

/**
 * 商品价格样式
 */
val priceTextStyle = TextStyle(
    color = Color(0xFF333333),
    fontSize = 11.52.sp,
    fontWeight = FontWeight.W500
)

/**
 * 给商品价格前面加上元符号
 */
fun priceText(price: String): String {
    // Only adds the yuan sign and a space in front, with no number formatting or checks, so "8460"
    // shows as "¥ 8460" and a string that is already formatted is shown as it is.
    return "¥ $price"
}

/**
 * 包含获得的奖项
 */
@Composable
@Preview
fun HasAwardProductVerticalPreview1() {
    // The fixed 167dp height is the same height ProductList gives a row that has awards, so the
    // weighted award area has room to lay out as it would in a real list.
    HasAwardProductVertical(
        image = "",
        name = "巴塞罗那休闲椅",
        price = "8460",
        awards = mockAwards1,
        modifier = Modifier.height(167.dp)
    )
}

/**
 * 包含获得的奖项
 */
@Composable
@Preview
fun HasAwardProductVerticalPreview2() {
    // Two awards take the Column branch of AwardList, which stacks both badges instead of centring
    // a single one.
    HasAwardProductVertical(
        image = "",
        name = "侘寂ins风落地灯",
        price = "728",
        awards = mockAwards2,
        modifier = Modifier.height(167.dp)
    )
}

// 测试模拟奖项
val mockAwards1 = listOf(StuffProductAward("", "IF"))

// 测试模拟奖项
val mockAwards2 = listOf(StuffProductAward("", "IF"), StuffProductAward("", "Redot"))

/*** 有奖项 **/

@Composable
fun HasAwardProductVertical(
    image: String,
    name : String,
    price: String,
    awards: List<StuffProductAward>,
    modifier: Modifier = Modifier
) {
    // The corner radius is also used as the gap under the image, and horizontalPadding as the side
    // inset of the name and the gap above the awards.
    val cornerRadius = 4.8f
    val horizontalPadding = 5.76f
    // The clip comes before the border and gradient, so both are drawn inside the rounded shape.
    // The caller's modifier comes first, so its height (167dp in ProductList's case) applies to
    // the whole tile.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(cornerRadius.dp))
            .then(hasAwardBackgroundModifier)
            .width(96.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(7.68.dp))
        // An 80dp image inside the 96dp column leaves 8dp on each side. Crop fills the square and
        // cuts off the overflow instead of leaving letterbox bars.
        AsyncImage(
            model = image,
            contentDescription = null,
            modifier = Modifier
                .size(80.dp)
                .clip(RoundedCornerShape(cornerRadius.dp)),
            contentScale = ContentScale.Crop,
        )
        Spacer(modifier = Modifier.height(cornerRadius.dp))
        // Kept to one line with an ellipsis so long names don't change the tile height, which has
        // to match the other tiles in the row.
        Text(
            text = name,
            modifier = Modifier.padding(horizontal = horizontalPadding.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = nameTextStyle
        )
        Spacer(modifier = Modifier.height(3.84.dp))
        Text(text = priceText(price), style = priceTextStyle)
        Spacer(modifier = Modifier.height(horizontalPadding.dp))
        // The weight lets the award area take the height left over after the fixed spacers, image
        // and texts, when the caller gives a bounded height.
        AwardList(awards = awards, modifier = Modifier.weight(1.0f))
        Spacer(modifier = Modifier.height(2.88.dp))
    }
}

/*** 无奖项 **/

@Composable
@Preview
fun NoAwardProductVerticalPreview1() {
    // Same 167dp height as the award preview; ProductList only uses this height when some product
    // in the row has an award.
    NoAwardProductVertical(
        image = "",
        name = "Keith Haring椅",
        price = "5980",
        modifier = Modifier.height(167.dp)
    )
}

@Composable
@Preview
fun NoAwardProductVerticalPreview2() {
    // The 139dp height is close to the 138dp that ProductList gives rows with no awards.
    NoAwardProductVertical(
        image = "",
        name = "巴塞罗那休闲椅",
        price = "8460",
        modifier = Modifier.height(139.dp)
    )
}

/**
 * 无奖项的表现形式
 */
@Composable
fun NoAwardProductVertical(
    image: String,
    name: String,
    price: String,
    modifier: Modifier = Modifier
) {
    // Same measures as the award tile, so the two variants line up side by side in one row.
    val cornerRadius = 4.8f
    val horizontalPadding = 5.76f
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(cornerRadius.dp))
            .then(noAwardBackgroundModifier)
            .width(96.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(7.68.dp))
        AsyncImage(
            model = image,
            contentDescription = null,
            modifier = Modifier
                .size(80.dp)
                .clip(RoundedCornerShape(cornerRadius.dp)),
            contentScale = ContentScale.Crop,
        )
        Spacer(modifier = Modifier.height(cornerRadius.dp))
        Text(
            text = name,
            modifier = Modifier.padding(horizontal = horizontalPadding.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = nameTextStyle
        )
        Spacer(modifier = Modifier.height(3.84.dp))
        Text(text = priceText(price), style = priceTextStyle)
        Spacer(modifier = Modifier.height(horizontalPadding.dp))
        // An empty weighted Box stands where AwardList sits in the award tile, so the image, name
        // and price keep the same positions in both variants.
        Box(modifier = Modifier.weight(1.0f))
        Spacer(modifier = Modifier.height(9.6.dp))
    }
}

/**
 * 商品列表，有可能是有获奖的，也有可能是没有获奖的
 */
@Composable
fun ProductList(products: List<StuffProduct>, modifier: Modifier = Modifier) {
    // True as soon as one product has a non-empty award list. For example, with award counts of 0,
    // 2 and 0 it is true and the whole row is 167dp; with 0, 0 and 0 it is 138dp.
    val containsAward = products.firstOrNull { it.award.isNotEmpty() } != null
    // The height comes before horizontalScroll, so the row is a fixed-height strip whose content
    // can be wider than the screen.
    Row(
        modifier = modifier
            .height(if (containsAward) 167.dp else 138.dp)
            .horizontalScroll(rememberScrollState()),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(7.2.dp),
    ) {
        // A leading inset; spacedBy also puts 7.2dp after it, so the first tile starts 15.2dp from
        // the edge. No trailing spacer is added.
        Spacer(modifier = Modifier.width(8.dp))
        // With an empty list only the leading spacer is drawn, and the row still takes 138dp.
        products.forEach { product ->
            if (product.award.isNotEmpty()) {
                HasAwardProductVertical(
                    image = product.photo, name = product.name, price = product.price, awards = product.award
                )
            } else {
                NoAwardProductVertical(
                    image = product.photo, name = product.name, price = product.price
                )
            }
        }
    }
}

/**
 * Lays out one stuff card from top to bottom. productItemClick only goes to the image label; the
 * product tiles in ProductList get no click handler.
 */
@Composable
fun StuffItem(stuff : Stuff, productItemClick : (StuffProduct) -> Unit){
    // Top corners are rounded more than bottom ones; clipping before the white background keeps
    // the fill inside that shape.
    Column(modifier = Modifier
        .clip(RoundedCornerShape(topStart = 9.6.dp, topEnd = 9.6.dp, bottomStart = 3.84.dp, bottomEnd = 3.84.dp))
        .fillMaxWidth()
        .background(color = Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start){
        //图文 商品
        StuffsImageLabel(StuffLabel(stuff.width,stuff.height,stuff.pic,stuff.products),productItemClick,
            Modifier.fillMaxWidth())
        // Fixed gap between the image label and whatever follows it.
        Box(modifier = Modifier.height(11.5.dp))
        //标题
        if(stuff.title.isNotEmpty()){
            Text(text = stuff.title,
                modifier = Modifier.padding(horizontal = 15.36.dp),
                color = Color.Black,
                fontSize = 16.32.sp,
                fontWeight = FontWeight.W500,
                letterSpacing = 0.48.sp,
                lineHeight = 23.04.sp)
            // This gap and the one before the text add up to 6.24dp when both are present. When
            // only one of them is present, only 3.12dp is added.
            Spacer(modifier = Modifier.height(3.12.dp))
        }
        //文章
        if(stuff.text.isNotEmpty()){
            Spacer(modifier = Modifier.height(3.12.dp))
            StuffInfo(text = stuff.text,modifier = Modifier.padding(horizontal = 15.36.dp))
        }
        //商品
        ProductList(stuff.products,Modifier.fillMaxWidth())
        //点赞 收藏 分享
        Spacer(modifier = Modifier.height(15.36.dp))
        // Maps the stuff's agree fields to the like button and its collection fields to the
        // collect button.
        LikeCollectAndShare(stuff.isAgree,stuff.agreeCount,stuff.isCollect,stuff.collectionCount,
            {},{},{},
            Modifier.padding(horizontal = 15.36.dp))

        Box(modifier = Modifier.height(16.8.dp))
    }
}

/**
 * 点赞、收藏、分享
 */
@Composable
fun LikeCollectAndShare(
    isLike: Boolean,
    likeCount: Int,
    isCollect: Boolean,
    collectCount: Int,
    onLikeClick : (Boolean) -> Unit,
    onCollectClick: (Boolean) -> Unit,
    onShareClick : () -> Unit,
    modifier: Modifier = Modifier
 ){
    // SpaceBetween puts the like button at the start, share at the end and collect in the middle,
    // across the full width.
    Row(modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically) {

        // The filled or empty drawable only follows the isLike and isCollect inputs. Nothing here
        // flips them locally, so the icon changes only when the caller passes a new value.
        val likeIcon = if (isLike) {
            R.drawable.ic_has_like
        } else {
            R.drawable.ic_no_like
        }
        val collectIcon = if (isCollect) {
            R.drawable.ic_has_collect
        } else {
            R.drawable.ic_no_collect
        }

        // The callback gets the requested new state, not the current one: with isLike false a tap
        // calls onLikeClick(true). Keying remember on both the callback and isLike rebuilds the
        // lambda when either changes, so a tap never sends a stale state.
        PCActionButton(
            icon = likeIcon,
            buttonText = likeCount.toString(),
            onButtonClick = remember(onLikeClick, isLike) {
                {
                    onLikeClick.invoke(!isLike)
                }
            }
        )
        PCActionButton(
            icon = collectIcon,
            buttonText = collectCount.toString(),
            onButtonClick = remember(onCollectClick, isCollect) {
                {
                    onCollectClick.invoke(!isCollect)
                }
            }
        )
        // Share has no count or toggled state, so the callback is passed straight through.
        PCActionButton(
            icon = R.drawable.ic_share,
            onButtonClick = onShareClick
        )
    }
}

/**
 * 奖项列表，最多展示两个奖项
 */
@Composable
fun AwardList(awards: List<StuffProductAward>, modifier: Modifier = Modifier) {
    // Only the first two awards are shown; any more are dropped.
    val realAwards = awards.take(2)
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // A single award is centred in the weighted box. awards.first() is the same item as
        // realAwards.first() here. Both zero and two awards go to the else branch, and zero gives
        // an empty Column.
        if (realAwards.size == 1) {
            AwardItem(
                awardImg = awards.first().img,
                awardName = awards.first().name,
                modifier = Modifier.align(Alignment.Center)
            )
        } else {
            Column(
                verticalArrangement = Arrangement.spacedBy(4.8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Badges are stacked 4.8dp apart and centred horizontally inside the Column.
                realAwards.forEach { award ->
                    AwardItem(awardImg = award.img, awardName = award.name)
                }
            }
        }
    }
}

/**
 * 奖项小图标+名称的搭配
 */
@Composable
fun AwardItem(awardImg: String?, awardName: String?, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The badge icon is fixed at 12.5dp so badges of any image size line up in a row or
        // column.
        AsyncImage(model = awardImg, contentDescription = null, modifier = Modifier.size(12.5.dp))
        Spacer(modifier = Modifier.width(2.5.dp))
        // A null name becomes empty text, so the icon still shows. The line height is set below
        // the font size to keep the badge short.
        Text(
            text = awardName ?: "",
            color = Color(0xFFB86B2C),
            fontSize = 8.6.sp,
            lineHeight = 7.68.sp
        )
    }
}

/**
 * 无奖项的表现形式
 */
@Composable
@Preview
fun NoAwardProductHorizontalPreview() {
    NoAwardProductHorizontal(image = "", name = "巴塞罗那休闲椅", price = "8460")
}

/**
 * 无奖项的表现形式
 */
@Composable
fun NoAwardProductHorizontal(
    image: String,
    name: String,
    price: String,
    modifier: Modifier = Modifier
) {
    // Uses the same radius as the vertical tiles, so both forms have matching corners.
    val cornerRadius = 4.8f
    // The padding comes after the background, so the gradient fills the whole rounded area and the
    // content is inset by 7.68dp on all sides.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(cornerRadius.dp))
            .then(noAwardBackgroundModifier)
            .fillMaxWidth()
            .padding(7.68.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // 商品图片
        AsyncImage(
            model = image,
            contentDescription = null,
            modifier = Modifier
                .size(62.4.dp)
                .clip(RoundedCornerShape(cornerRadius.dp)),
            contentScale = ContentScale.Crop,
        )
        Spacer(modifier = Modifier.width(11.52.dp))
        // The weight gives the text column all the width left after the 62.4dp image and the
        // 11.52dp gap. CenterVertically overrides the Row's Top alignment for this child only.
        Column(
            modifier = Modifier
                .weight(1.0f)
                .align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // Unlike the vertical tile, the name has no line limit here and can wrap.
            Text(
                text = name,
                color = Color(0xFF333333),
                fontSize = 13.44.sp,
                fontWeight = FontWeight.W400,
                lineHeight = 19.2.sp
            )
            Spacer(modifier = Modifier.height(cornerRadius.dp))
            Text(
                text = priceText(price),
                color = Color(0xFF333333),
                fontSize = 11.52.sp,
                fontWeight = FontWeight.W500
            )
        }
    }
}

/**
 * 有奖项的表现形式
 */
@Composable
@Preview
fun HasAwardProductHorizontalPreview() {
    HasAwardProductHorizontal(
        image = "",
        name = "北欧茶几中古风茶几艺术设计师款",
        price = "8460",
        awards = mockAwards2
    )
}

/**
 * 有奖项的表现形式
 */
@Composable
fun HasAwardProductHorizontal(
    image: String,
    name: String,
    price: String,
    awards: List<StuffProductAward>,
    modifier: Modifier = Modifier
) {
    // Same layout as NoAwardProductHorizontal, with the award background and an awards row added
    // under the price.
    val cornerRadius = 4.8f
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(cornerRadius.dp))
            .then(hasAwardBackgroundModifier)
            .fillMaxWidth()
            .padding(7.68.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // 商品图片
        AsyncImage(
            model = image,
            contentDescription = null,
            modifier = Modifier
                .size(62.4.dp)
                .clip(RoundedCornerShape(cornerRadius.dp)),
            contentScale = ContentScale.Crop,
        )
        Spacer(modifier = Modifier.width(11.52.dp))
        Column(
            modifier = Modifier
                .weight(1.0f)
                .align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = name,
                color = Color(0xFF333333),
                fontSize = 13.44.sp,
                fontWeight = FontWeight.W400,
                lineHeight = 19.2.sp
            )
            Spacer(modifier = Modifier.height(cornerRadius.dp))

            Text(
                text = priceText(price),
                color = Color(0xFF333333),
                fontSize = 11.52.sp,
                fontWeight = FontWeight.W500
            )
            // Gap between the price and the awards row.
            Spacer(modifier = Modifier.height(10.9.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(9.6.dp),
                verticalAlignment = Alignment.Top
            ) {
                // All awards are shown in one row that does not scroll, with no two-item limit as
                // in AwardList, so a long list can run out of the available width.
                awards.forEach { award ->
                    AwardItem(awardImg = award.img, awardName = award.name)
                }
            }
        }
    }
}
