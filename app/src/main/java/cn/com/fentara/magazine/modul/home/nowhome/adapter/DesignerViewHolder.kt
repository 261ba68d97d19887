/*
 * Renders a home-feed card that shows up to three hot designers, ranked first to third, over a
 * stretched background image, and the whole card takes one click. DesignerHotItem takes the first
 * three entries of the model's designerHotList and passes them to DesignerHotInner.
 * DesignerHotInner draws the title image and subtitle, then one ranked row for each designer that
 * is not null. Each rank wrapper passes its own medal drawable and background color to the shared
 * DesignerRankItem. getDescription builds each row's subtitle from the designer's experience and
 * style label.
 */
package cn.com.fentara.magazine.modul.home.nowhome.adapter

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.listener.throttleClickable
import cn.com.fentara.magazine.modul.home.HomeModel
import cn.com.fentara.magazine.modul.home.data.entity.HomeFlowHotDesigner
import coil.compose.AsyncImage

private val RankInfoColor = Color(0xFF422F10)
private val DescriptionColor = Color(0xFF666666)
/**
 * These three colors are white with falling ARGB alpha (0xFF, 0xD9 ≈ 85%, 0xBF ≈ 75%), so lower
 * ranks sit on a more see-through row over the background image.
 */
private val FirstRankBackgroundColor = Color(0xFFFFFFFF)
private val SecondRankBackgroundColor = Color(0xD9FFFFFF)
private val ThirdRankBackgroundColor = Color(0xBFFFFFFF)

@Composable
fun DesignerHotItem(designerHot: HomeModel, onItemClick: () -> Unit) {
    val designerHotList = designerHot.designerHotList
    // getOrNull turns a list shorter than three into null slots, so an empty list still shows the
    // header with no rows. Entries past index 2 are never shown.
    DesignerHotInner(
        firstDesigner = designerHotList.getOrNull(0),
        secondDesigner = designerHotList.getOrNull(1),
        thirdDesigner = designerHotList.getOrNull(2),
        onItemClick = onItemClick
    )
}

@Composable
private fun DesignerHotInner(
    firstDesigner: HomeFlowHotDesigner? = null,
    secondDesigner: HomeFlowHotDesigner? = null,
    thirdDesigner: HomeFlowHotDesigner? = null,
    onItemClick: () -> Unit
) {
    // The click modifier is on the outer Box, so any tap on the card calls onItemClick. The rows
    // have no click handlers of their own.
    Box(modifier = Modifier.throttleClickable(onClick = onItemClick)) {
        // matchParentSize sizes the background to the Box after the Column has been measured, so
        // the Column alone sets the card's size. FillBounds stretches the image to fit and ignores
        // its aspect ratio.
        Image(
            painterResource(R.drawable.img_designer_hot_background),
            null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.FillBounds
        )
        Column(
            modifier = Modifier
                .padding(horizontal = 5.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(14.5f.dp))
            Image(painterResource(R.drawable.img_designer_hot_title), null,)
            Spacer(modifier = Modifier.height(5.dp))
            Text(
                text = "查看TA的主页解锁人气密码",
                color = RankInfoColor,
                fontSize = 12.sp
            )
            Spacer(modifier = Modifier.height(12.dp))
            // The 2.4dp gap between rows adds to each row's own 2.4dp top padding.
            Column(
                verticalArrangement = Arrangement.spacedBy(2.4f.dp)
            ) {
                firstDesigner?.let {
                    DesignerRankFirst(
                        name = it.name,
                        description = getDescription(it),
                        avatar = it.img,
                    )
                }
                secondDesigner?.let {
                    DesignerRankSecond(
                        name = it.name,
                        description = getDescription(it),
                        avatar = it.img,
                    )
                }
                thirdDesigner?.let {
                    DesignerRankThird(
                        name = it.name,
                        description = getDescription(it),
                        avatar = it.img,
                    )
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}

@Composable
private fun DesignerRankItem(
    name: String,
    description: String,
    avatar: String,
    rankIcon: Int,
    itemBackground: Color
) {
    // The Box lets the rank icon, drawn after the Row, sit on top of the row's top-left corner.
    Box {
        Row(
            modifier = Modifier
                .padding(top = 2.4f.dp)
                .clip(RoundedCornerShape(5.5f.dp))
                .background(itemBackground)
                .padding(horizontal = 5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The vertical padding plus the avatar size sets the row's height to at least 12.48 +
            // 35.52 + 12.48 = 60.48dp.
            AsyncImage(
                model = avatar,
                null,
                modifier = Modifier
                    .padding(vertical = 12.48f.dp)
                    .size(35.52f.dp)
                    .clip(CircleShape),
            )
            Spacer(modifier = Modifier.width(4.8f.dp))
            Column(
                modifier = Modifier
                    .padding(vertical = 6.96f.dp)
                    .weight(1f),
            ) {
                Text(
                    text = name,
                    fontSize = 12.48f.sp,
                    fontWeight = FontWeight.W600,
                    lineHeight = 17.76f.sp,
                    maxLines = 1
                )
                Spacer(modifier = Modifier.height(1.92f.dp))
                Text(
                    text = description,
                    color = DescriptionColor,
                    fontSize = 9.6f.sp,
                    fontWeight = FontWeight.W400,
                    lineHeight = 13.44f.sp,
                    maxLines = 2
                )
            }
        }
        // Only the height is fixed at 15dp. The width follows the drawable's aspect ratio.
        Image(
            painterResource(rankIcon), null,
            modifier = Modifier
                .height(15.dp)
                .align(Alignment.TopStart),
        )
    }
}

@Composable
private fun DesignerRankFirst(
    name: String,
    description: String,
    avatar: String,
) {
    // Rank 1 uses the first medal drawable with the fully opaque background. The second and third
    // wrappers follow the same pattern with their own drawable and color.
    DesignerRankItem(name, description, avatar, R.drawable.designer_hot_one, FirstRankBackgroundColor)
}

@Composable
private fun DesignerRankSecond(
    name: String,
    description: String,
    avatar: String,
) {
    DesignerRankItem(name, description, avatar, R.drawable.designer_hot_two, SecondRankBackgroundColor)
}

@Composable
private fun DesignerRankThird(
    name: String,
    description: String,
    avatar: String,
) {
    DesignerRankItem(name, description, avatar, R.drawable.designer_hot_three, ThirdRankBackgroundColor)
}

@Preview
@Composable
private fun DesignerRankItemPreview() {
    // Previews the three row styles stacked without the card background.
    Column {
        DesignerRankFirst(
            "示例工作室",
            "从业7年，擅长现代、新中式等风格",
            ""
        )
        DesignerRankSecond(
            "样例品牌",
            "从业7年，擅长现代、新中式等风格",
            ""
        )
        DesignerRankThird(
            "王小明",
            "从业7年，擅长现代、新中式等风格",
            ""
        )
    }
}

@Preview
@Composable
private fun DesignerHotItemPreview() {
    // Previews the full card with three sample designers. Each has experience = 1, so each
    // subtitle reads "从业1年，擅长现代、新中式等风格".
    DesignerHotInner(
        HomeFlowHotDesigner(
            name = "示例工作室",
            img = "https://upc.example/upchead/avatar_120x120",
            experience = 1,
            styleLabel = "现代、新中式",
        ),
        HomeFlowHotDesigner(
            name = "样例品牌",
            img = "https://upc.example/upchead/avatar_120x120",
            experience = 1,
            styleLabel = "现代、新中式",
        ),
        HomeFlowHotDesigner(
            name = "王小明",
            img = "https://upc.example/upchead/avatar_120x120",
            experience = 1,
            styleLabel = "现代、新中式",
        ),
        onItemClick = {}
    )
}

private fun getDescription(designer: HomeFlowHotDesigner): String {
    // The text is built by string interpolation. For example, experience 7 and styleLabel "现代、新中式"
    // give "从业7年，擅长现代、新中式等风格", the same text the row preview uses.
    return "从业${designer.experience}年，擅长${designer.styleLabel}等风格"
}
