/*
 * Shows a featured-case card for a HomeModel in a RecyclerView cell through a ComposeView. bindTo
 * replaces the content with SelectChoiceItem, whose whole column forwards clicks to onItemClick
 * with the bound item. The cover is loaded at its original size into a 3:4 box. Once loaded, a
 * cover that is wider than tall and wider than the box pans left and right without end, and any
 * other loaded cover is centred. A default drawable stands in until loading succeeds. Below the
 * cover, a yellow-to-white footer holds the fixed label pill and up to two lines of title.
 */
package cn.com.fentara.magazine.modul.home.nowhome.adapter

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import cn.com.fentara.magazine.modul.home.HomeModel
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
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
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size

class SelectCaseCountViewHolder(
    private val composeView: ComposeView,
    val onItemClick: (HomeModel) -> Unit
) : RecyclerView.ViewHolder(composeView) {

    /**
     * On the first bind there is no child for the requestLayout call, so it is skipped. Each
     * setContent replaces the composition, so the click lambda carries the latest item.
     */
    fun bindTo(item:HomeModel) {
        // 复用时让已有的 Compose 子视图重新布局
        composeView.getChildAt(0)?.requestLayout()
        composeView.setContent {
            SelectChoiceItem(item) {
                onItemClick(item)
            }
        }
    }


    companion object {
        fun create(
            viewGroup: ViewGroup,
            onItemClick: (HomeModel) -> Unit
        ): SelectCaseCountViewHolder {
            // The ComposeView is created from the parent's context but not added to it;
            // onItemClick is passed positionally as the second constructor parameter.
            return SelectCaseCountViewHolder(
                composeView = ComposeView(viewGroup.context), onItemClick
            )
        }
    }
}

/**
 * Cover box width divided by height; for example, a card 180dp wide gets a cover 240dp tall.
 */
private const val SelectChoiceItemImageScale = 0.75f
private val SelectChoiceLabelTextColor = Color(0xFFFFE44A)
private val SelectChoiceBackgroundTextColor = Color(0xFF050505)
private val SelectChoiceTitleTextColor = Color(0xFF333333)

/**
 * 精选案例
 */
@Composable
fun SelectChoiceItem(
    item: HomeModel,
    onItemClick: () -> Unit
) {
    // The clip and throttleClickable cover the whole column, so a tap on the cover or the footer
    // triggers onItemClick.
    Column(
        modifier = Modifier
            .clip(shape = RoundedCornerShape(5.dp))
            .throttleClickable(onClick = onItemClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BoxWithConstraints(
            modifier = Modifier
                .clip(shape = RoundedCornerShape(5.dp))
                .aspectRatio(SelectChoiceItemImageScale)
        ) {
            val context = LocalContext.current
            val density = LocalDensity.current
            // Size.ORIGINAL requests the source at full size, so intrinsicSize below reports the
            // picture's own pixel dimensions rather than a size fitted to this box.
            val imagePainter = rememberAsyncImagePainter(model = ImageRequest.Builder(context)
                .data(item.cover)
                .size(Size.ORIGINAL)
                .build())

            //判断是否加载成功
            if (imagePainter.state is AsyncImagePainter.State.Success) {

                // Read only after Success, when intrinsicSize comes from the decoded picture; the
                // value is in pixels, which is why the box width below is converted to pixels too.
                val imageWidth = imagePainter.intrinsicSize.width
                val imageHeight = imagePainter.intrinsicSize.height

                val contentWidth = with(density) {
                    this@BoxWithConstraints.maxWidth.roundToPx()
                }
                //计算从左向右移动需要的时间
                val moveDuration = imageWidth / 30.dp.value

                val infiniteTransition = rememberInfiniteTransition()

                // A bias of -1 aligns the picture's left edge and 1 its right edge; Reverse runs
                // back from 1 to -1, so the visible window sweeps across and back without jumping.
                val moveValue = infiniteTransition.animateFloat(
                    initialValue = -1f,
                    targetValue = 1f,
                    animationSpec = infiniteRepeatable(
                        animation = tween(
                            durationMillis = (moveDuration * 1000).toInt(),
                            easing = LinearEasing,
                        ),
                        repeatMode = RepeatMode.Reverse
                    )
                )

                // This compares the unscaled intrinsic width with the box width. For example, a
                // 1500×1000 cover in a 300px-wide box pans, while an 800×1200 cover, or a wide one
                // no wider than the box, stays centred.
                val calculateAlignment = if (imageWidth > imageHeight) {//宽大于高
                    if (imageWidth > contentWidth) { //并且图片的实际宽度 大于 内容显示的宽度，那么就从左到右移动
                        BiasAlignment(moveValue.value, 0f)
                    } else {//实际宽度 不大于 内容显示的宽度，那么固定居中显示这张图片
                        Alignment.Center
                    }
                } else {//高不小于宽
                    Alignment.Center
                }

                // FillHeight scales the picture until its height equals the box height, so a wide
                // picture becomes wider than the box, and the alignment picks which horizontal
                // slice shows inside the rounded box.
                Image(
                    painter = imagePainter,
                    contentDescription = null,
                    modifier = Modifier.height(maxHeight),
                    alignment = calculateAlignment,
                    contentScale = ContentScale.FillHeight
                )
            } else {
                // Used for any state other than Success, i.e. while loading or after a failure;
                // recomposition switches to the branch above once loading succeeds.
                Image(
                    painter = painterResource(id = R.drawable.default_bbs_690x518),
                    contentDescription = null,
                    modifier = Modifier.height(maxHeight),
                    contentScale = ContentScale.FillHeight
                )
            }
        }
        // Spans the card width with a vertical gradient from pale yellow at the top to white at
        // the bottom.
        Box(
            modifier = Modifier.fillMaxWidth().background(brush = Brush.verticalGradient(listOf(Color(0xFFFFF4B5), Color.White))).padding(start = 5.dp, top = 6.dp, end = 5.dp, bottom = 10.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Column {
                SelectChoiceLabel()
                Spacer(modifier = Modifier.height(6.dp))
                // Titles longer than two lines end in an ellipsis.
                Text(
                    text = item.title,
                    color = SelectChoiceTitleTextColor,
                    fontSize = 12.5.sp,
                    fontWeight = FontWeight.W500,
                    lineHeight = 17.6.sp,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}

@Composable
private fun SelectChoiceLabel() {
    // A dark pill with a 10.5dp corner radius holding a 16dp icon and yellow label text; the end
    // padding is wider than the start padding.
    Row(
        modifier = Modifier
            .clip(shape = RoundedCornerShape(10.5.dp))
            .background(color = SelectChoiceBackgroundTextColor)
            .padding(start = 5.dp, top = 3.dp, end = 10.5.dp, bottom = 3.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_home_select_case),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
        Text(
            text = "编辑精选",
            color = SelectChoiceLabelTextColor,
            fontSize = 10.5.sp,
            fontWeight = FontWeight.Medium,
            letterSpacing = 0.55.sp,
            lineHeight = 14.5.sp
        )
    }
}
