/*
 * Shows one Stuff entry as a card in a RecyclerView cell through a ComposeView. bindTo hands the
 * entity to StuffHomeItem, which unpacks width, height, picture and products into the second
 * StuffHomeItem overload that draws the card. The main picture is stretched into a box whose
 * height keeps the entity's width-to-height ratio, with a label image over the top and a gradient
 * at the bottom that fades into the card colour. The product strip beneath depends on the product
 * count: nothing for none, OneProduct for one, TwoProductList for two, and ThreeProductList with
 * the first three photos for three or more.
 */
package cn.com.fentara.magazine.modul.home.nowhome.adapter

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import cn.com.fentara.magazine.modul.stuffs.model.Stuff
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.listener.throttleClickable
import cn.com.fentara.magazine.modul.stuffs.model.StuffProduct
import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * The ComposeView is the item view; itemClick receives the entity of the latest bind.
 */
class StuffViewHolder(
    private val composeView: ComposeView,
    val itemClick: (Stuff) -> Unit
) : RecyclerView.ViewHolder(composeView) {

    /**
     * On the first bind there is no child for the requestLayout call, so it is skipped. Each
     * setContent replaces the composition, so the click always reports the current item.
     */
    fun bindTo(item: Stuff) {
        // 复用时让已有的 Compose 子视图重新布局
        composeView.getChildAt(0)?.requestLayout()
        composeView.setContent {
            StuffHomeItem(stuff = item){
                itemClick(item)
            }
        }
    }


    companion object {
        /**
         * Builds a fresh ComposeView from the parent's context; stuffItemClick becomes the
         * holder's itemClick.
         */
        fun create(
            parent: ViewGroup,
            stuffItemClick: (Stuff) -> Unit
        ): StuffViewHolder = StuffViewHolder(
            composeView = ComposeView(parent.context),
            stuffItemClick
        )
    }
}

/**
 * Copies the entity's fields into the parameter-based overload below, passing on the same modifier
 * and click handler.
 */
@Composable
fun StuffHomeItem(stuff: Stuff, modifier: Modifier = Modifier, itemClick: () -> Unit) {
    StuffHomeItem(
        stuffWidth = stuff.width,
        stuffHeight = stuff.height,
        stuffPic = stuff.pic,
        stuffProducts = stuff.products,
        itemClick = itemClick,
        modifier = modifier
    )
}

@Composable
fun StuffHomeItem(
    stuffWidth: Int,
    stuffHeight: Int,
    stuffPic: String,
    stuffProducts: List<StuffProduct>,
    modifier: Modifier = Modifier,
    itemClick: () -> Unit
) {
    val density = LocalDensity.current
    val context = LocalContext.current

    // The card background uses the same colour that both fade gradients end in, so the overlays
    // blend into the card.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(4.8.dp))
            .throttleClickable(onClick = itemClick)
            .background(Color(0xFF91887D))
    ) {
        Column {
            // Supplies the card's width; the picture is stretched with FillBounds to that width
            // and the scaleHeight height, and the bottom fade and top label are layered over it.
            BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
                //控件宽度（px）
                val scaleWidth = with(density) { maxWidth.roundToPx() }
                val scaleHeight = try {
                    // Multiplying before dividing keeps pixel precision in integer maths; with the
                    // preview's 154×203 and a 300px-wide box, 203 × 300 / 154 = 395px.
                    stuffHeight * scaleWidth / stuffWidth  //高度（px）
                } catch (e: Exception) {
                    // A stuffWidth of 0 makes the division throw ArithmeticException, so the
                    // picture box falls back to a square of scaleWidth.
                    scaleWidth
                }

                // 内容
                AsyncImage(
                    model = ImageRequest.Builder(context)
                        .data(stuffPic)
                        .placeholder(R.drawable.default_bbs_690x518)
                        .error(R.drawable.default_bbs_690x518)
                        .crossfade(true)
                        .build(),
                    contentDescription = null,
                    contentScale = ContentScale.FillBounds,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(with(density) { scaleHeight.toDp() })
                )

                // 与文字重叠 渐变
                Spacer(
                    modifier = modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .height(24.dp)
                        .background(
                            brush = Brush.verticalGradient(
                                colors = listOf(Color.Transparent, Color(0xFF91887D))
                            )
                        )
                )

                // Label image laid over the top edge, scaled to the full card width with its own
                // height.
                Image(
                    painter = painterResource(id = R.drawable.img_stuff_top_label),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.TopCenter),
                    contentScale = ContentScale.FillWidth
                )
            }

            // Photo URLs in product order, used only by the two-product branch and the
            // three-or-more branch.
            val list = stuffProducts.map { it.photo }

            // else covers three or more products, of which only the first three are shown; exactly
            // two products pass the whole list.
            when (stuffProducts.size) {
                0 -> {
                    // With no products only this empty Spacer is drawn, so the card ends at the
                    // picture.
                    Spacer(modifier = Modifier)
                }

                1 -> {
                    val stuffProduct = stuffProducts.first()
                    // Only the single-product layout shows a name and a price; the multi-product
                    // layouts show photos only.
                    OneProduct(
                        image = stuffProduct.photo,
                        name = stuffProduct.name,
                        price = stuffProduct.price
                    )
                }

                2 -> {
                    TwoProductList(productImages = list)
                }

                else -> {
                    ThreeProductList(
                        productImages = list.take(3)
                    )
                }
            }

        }

    }
}

@Composable
private fun StuffHomeProductItem(productImage: String, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // Square white tile with rounded corners; Crop fills the square and trims whatever overflows,
    // and the same default drawable serves as placeholder and error image.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(4.8.dp))
            .background(Color.White)
            .aspectRatio(1f)
    ) {
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(productImage)
                .crossfade(true)
                .build(),
            placeholder = painterResource(id = R.drawable.default_bbs_690x518),
            error = painterResource(id = R.drawable.default_bbs_690x518),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier.matchParentSize()
        )
    }
}

/**
 * 1 1of3
 */
@Composable
fun OneProduct(
    image: String,
    name: String,
    price: String,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current

    // noinspection UsingMaterialAndMaterial3Libraries
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .clip(RoundedCornerShape(4.8.dp))
    ) {
        // The padding sits outside the fixed 50dp height, so the row is 5.3 + 50 + 5.3 = 60.6dp
        // tall. The enclosing Box takes that height through IntrinsicSize.Max, which lets the fade
        // box below fill the same height. The modifier parameter applies to this Row, not to the
        // Box.
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
            modifier = modifier
                .padding(start = 5.8.dp, top = 5.3.dp, bottom = 5.3.dp)
                .fillMaxWidth()
                .height(50.dp)
        ) {
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(image)
                    .crossfade(true)
                    .build(),
                placeholder = painterResource(id = R.drawable.default_bbs_690x518),
                error = painterResource(id = R.drawable.default_bbs_690x518),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .size(50.dp)
                    .clip(RoundedCornerShape(4.8.dp))
            )
            Spacer(modifier = Modifier.width(5.8.dp))
            // weight(1f) gives the text column all the width left after the 50dp image and both
            // 5.8dp spacers.
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f)
            ) {
                Text(
                    text = name,
                    fontSize = 12.5.sp,
                    color = Color.White,
                    fontWeight = FontWeight.W400,
                    overflow = TextOverflow.Visible,
                    maxLines = 1,
                    lineHeight = 17.7.sp
                )
                Spacer(modifier = Modifier.height(2.dp))
                // Adds a "¥ " prefix to the price, so "5980" becomes "¥ 5980".
                Text(text = "¥ $price", fontSize = 11.52.sp, color = Color.White, fontWeight = FontWeight.W500)
            }
            Spacer(modifier = Modifier.width(5.8.dp))
        }
        // A 32dp gradient at the right end, declared after the row so it is drawn on top of it,
        // fading into the card colour.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(32.dp)
                .background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(Color.Transparent, Color(0xFF91887D))
                    )
                )
                .align(Alignment.CenterEnd)
        )
    }
}

@Composable
fun OneProductPreview() {
    OneProduct(
        image = "",
        name = "设计师的高端椅子",
        price = "5980"
    )
}

/**
 * 2 2of3
 */
@Composable
fun TwoProductList(productImages: List<String>, modifier: Modifier = Modifier) {
    val itemSize = 72.dp

    BoxWithConstraints {
        // Width left after two 72dp tiles, split into three gaps; for example, 180dp gives (180 −
        // 144) / 3 = 12dp. SpaceEvenly leaves the same gaps between and around the tiles, and
        // reusing the value as bottom padding makes the bottom margin match them.
        val spacerWidth = (maxWidth - itemSize * 2) / 3

        Row(
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top,
            modifier = modifier
                .fillMaxWidth()
                .padding(top = 4.32.dp, bottom = spacerWidth)
        ) {
            productImages.forEach {
                StuffHomeProductItem(productImage = it, modifier = Modifier.size(itemSize))
            }
        }

    }

}

@Composable
fun TwoProductListPreview() {
    TwoProductList(
        productImages = listOf("", "")
    )

}

/**
 * 3 3of3
 */
@Composable
fun ThreeProductList(productImages: List<String>, modifier: Modifier = Modifier) {
    val itemSize = 50.dp

    BoxWithConstraints {
        // Three 50dp tiles leave four gaps; a 170dp width gives (170 − 150) / 4 = 5dp, used as
        // bottom padding the same way as in TwoProductList.
        val spacerWidth = (maxWidth - itemSize * 3) / 4

        Row(
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top,
            modifier = modifier
                .fillMaxWidth()
                .padding(top = 4.32.dp, bottom = spacerWidth)
        ) {
            productImages.forEach {
                StuffHomeProductItem(productImage = it, modifier = Modifier.size(itemSize))
            }
        }

    }

}

@Composable
fun ThreeProductListPreview() {
    ThreeProductList(
        productImages = listOf("", "", "")
    )

}

@Composable
private fun StuffHomeItemPreview() {
    // Sample with no products, so only the picture and its overlays show, sized at the 154:203
    // ratio.
    StuffHomeItem(
        stuffWidth = 154,
        stuffHeight = 203,
        stuffPic = "",
        stuffProducts = listOf(),
        itemClick = {}
    )


}
