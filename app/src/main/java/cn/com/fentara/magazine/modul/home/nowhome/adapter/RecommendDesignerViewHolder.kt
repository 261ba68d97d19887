/*
 * Renders one recommended-designer card inside a RecyclerView cell by hosting Compose content in a
 * ComposeView. The companion factory creates the holder. Each bindTo call replaces the view's
 * content with a clickable box around the RecommendDesigner composable. That composable turns null
 * entity fields into empty strings and picks one of two card styles by account-id parity. Both
 * styles share the 0.8 aspect box, avatar size, spacing and the two text helpers at the end, and
 * differ in background drawable, avatar ring, top offset and text colours.
 */
package cn.com.fentara.magazine.modul.home.nowhome.adapter

import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import cn.com.fentara.magazine.common.listener.throttleClickable
import cn.com.fentara.magazine.modul.home.data.entity.RecommendDesigner
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.com.fentara.magazine.R
import coil.compose.AsyncImage

/**
 * The ComposeView is the item view; onRecommendDesignerClick receives the entity passed to the
 * most recent bindTo.
 */
class RecommendDesignerViewHolder(
    private val composeView: ComposeView,
    val onRecommendDesignerClick: (RecommendDesigner) -> Unit
) : RecyclerView.ViewHolder(composeView) {

    /**
     * On the first bind the ComposeView has no child yet, so the safe call below skips
     * requestLayout. Each bind replaces the whole content, so the card and the click lambda always
     * use the latest item.
     */
    fun bindTo(item: RecommendDesigner) {
        // 复用时让已有的 Compose 子视图重新布局
        composeView.getChildAt(0)?.requestLayout()
        composeView.setContent {
            // Clicks anywhere on the card go through throttleClickable and hand the bound entity
            // to the callback.
            Box(Modifier.throttleClickable {
                onRecommendDesignerClick(item)
            }) {
                // Calls the composable function defined below, which takes the entity type of the
                // same name.
                RecommendDesigner(item)
            }
        }
    }


    companion object {
        /**
         * Builds a fresh ComposeView from the parent's context for each holder; the view is not
         * added to viewGroup here, because the RecyclerView attaches it.
         */
        fun create(
            viewGroup: ViewGroup,
            onRecommendDesignerClick: (RecommendDesigner) -> Unit
        ): RecommendDesignerViewHolder {
            return RecommendDesignerViewHolder(
                composeView = ComposeView(viewGroup.context),
                onRecommendDesignerClick = onRecommendDesignerClick
            )
        }
    }
}

/**
 * Width divided by height for both card styles, so a card 160dp wide is 200dp tall.
 */
private const val RECOMMEND_DESIGNER_RATIO = 0.8f

@Composable
fun RecommendDesigner(designer: RecommendDesigner) {
    // Each nullable field falls back to an empty string, so the card composables and text helpers
    // always receive non-null values.
    val img: String = designer.img ?: ""
    val name: String = designer.name ?: ""
    val styleLabel: String = designer.styleLabel ?: ""
    val price: String = designer.price ?: ""
    // The card layout alternates by the parity of the account id
    when ((designer.accountId?.mod(2) ?: 0) != 0) {
        // Kotlin's mod takes the sign of the divisor, so every odd id, negative ones included,
        // gives 1 and lands here; for example, accountId 7 gives 1.
        true -> {
            RecommendDesigner1(avatar = img, name = name, price = price, style = styleLabel)
        }

        // Even ids and a null accountId, which is treated as 0, use the second style; for example,
        // accountId 4 gives 0.
        false -> {
            RecommendDesigner2(avatar = img, name = name, price = price, style = styleLabel)
        }
    }
}

/**
 * Info-line style for the first card style, in grey; infoTextStyle2 below is identical except for
 * the gold colour used by the second style.
 */
private val infoTextStyle1 = TextStyle(
    color = Color(0xFF999999),
    fontSize = 11.52.sp,
    fontWeight = FontWeight.W400,
    lineHeight = 15.84.sp
)
private val infoTextStyle2 = TextStyle(
    color = Color(0xFFA38558),
    fontSize = 11.52.sp,
    fontWeight = FontWeight.W400,
    lineHeight = 15.84.sp
)

@Composable
private fun RecommendDesigner1(avatar: String, name: String, price: String, style: String) {
    // aspectRatio derives the height from the width the parent gives, and both the background
    // image and the content column match that box.
    Box(modifier = Modifier.aspectRatio(RECOMMEND_DESIGNER_RATIO)) {
        Image(
            painter = painterResource(id = R.drawable.img_recommend_designer_background1),
            contentDescription = null,
            modifier = Modifier.matchParentSize()
        )

        Column(
            modifier = Modifier
                .matchParentSize()
                .padding(horizontal = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 35.52dp plus the 4.32dp ring padding below equals the 39.84dp top gap in
            // RecommendDesigner2, so the avatar picture sits at the same height in both styles.
            Spacer(modifier = Modifier.height(35.52.dp))

            // Draws a thin, half-transparent white ring; with 4.32dp padding on each side it spans
            // 86.4 + 2 × 4.32 = 95.04dp.
            Box(
                modifier = Modifier
                    .border(
                        width = 0.48.dp,
                        color = Color.White.copy(alpha = 0.5f),
                        shape = CircleShape
                    )
                    .padding(4.32.dp)
            ) {
                AsyncImage(
                    model = avatar,
                    contentDescription = null,
                    modifier = Modifier
                        .size(86.4.dp)
                        .clip(CircleShape)
                )
            }

            Spacer(modifier = Modifier.height(11.52.dp))

            // Long names are cut to one line with an ellipsis, while the price and style lines
            // below are clipped without one.
            Text(
                text = name,
                color = Color.White,
                fontSize = 15.36.sp,
                fontWeight = FontWeight.W600,
                lineHeight = 21.6.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1

            )

            Spacer(modifier = Modifier.height(5.76.dp))

            Text(
                text = getPriceString(price),
                overflow = TextOverflow.Clip,
                maxLines = 1,
                style = infoTextStyle1
            )

            Spacer(modifier = Modifier.height(3.84.dp))

            Text(
                text = getStyleString(style),
                overflow = TextOverflow.Clip,
                maxLines = 1,
                style = infoTextStyle1
            )
        }
    }
}

@Composable
private fun RecommendDesigner2(avatar: String, name: String, price: String, style: String) {
    // Same frame as RecommendDesigner1, but with the second background, no avatar ring, a black
    // name and gold info lines.
    Box(modifier = Modifier.aspectRatio(RECOMMEND_DESIGNER_RATIO)) {
        Image(
            painter = painterResource(R.drawable.img_recommend_designer_background2),
            contentDescription = null,
            modifier = Modifier.matchParentSize()
        )

        Column(
            modifier = Modifier
                .matchParentSize()
                .padding(horizontal = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Spacer(modifier = Modifier.height(39.84.dp))

            AsyncImage(
                model = avatar,
                contentDescription = null,
                modifier = Modifier
                    .size(86.4.dp)
                    .clip(CircleShape)
            )

            Spacer(modifier = Modifier.height(11.52.dp))

            Text(
                text = name,
                color = Color.Black,
                fontSize = 15.36.sp,
                fontWeight = FontWeight.W600,
                lineHeight = 21.6.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            Spacer(modifier = Modifier.height(5.76.dp))

            Text(
                text = getPriceString(price),
                overflow = TextOverflow.Clip,
                maxLines = 1,
                style = infoTextStyle2
            )

            Spacer(modifier = Modifier.height(3.84.dp))

            Text(
                text = getStyleString(style),
                overflow = TextOverflow.Clip,
                maxLines = 1,
                style = infoTextStyle2
            )
        }
    }
}

/**
 * Prefixes the fixed label to the price text as given, e.g. "300-800元/m²" becomes
 * "设计费：300-800元/m²".
 */
private fun getPriceString(price: String) = "设计费：$price"

/**
 * Trims the text, splits it at single spaces, keeps at most the first three parts and joins them
 * with "、"; for example, "A B C D" becomes "风格：A、B、C".
 */
private fun getStyleString(style: String): String {
    return "风格：${style.trim().split(" ").take(3).joinToString("、")}"
}

@Preview
@Composable
private fun RecommendDesigner1Preview() {
    // The preview style contains no spaces, so getStyleString keeps it as a single part and shows
    // it unchanged after the label.
    RecommendDesigner1(avatar = "", name = "王小明", price = "300-800元/m²", style = "现代、新中式、混搭")
}

@Preview
@Composable
private fun RecommendDesigner2Preview() {
    RecommendDesigner2(
        avatar = "",
        name = "示例家居工作室",
        price = "1300-2800元/m²",
        style = "现代、新中式、混搭"
    )
}
