/*
 * Renders one feed post as a column: a topic tag, an optional title, a body paragraph that can
 * expand and collapse, and an image area. TrendContent picks the image area's height from the
 * photo count. A single photo is drawn directly by TrendImage, and any other count goes to the
 * three-column grid in TrendImageList. The caller owns the expanded state: isExtend comes in, and
 * changeExtend reports the toggled value back. Image taps pass the photo's position in the list to
 * toGallery.
 */
package cn.com.fentara.magazine.modul.topic.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.com.fentara.magazine.common.listener.throttleClickable
import cn.com.fentara.magazine.modul.topic.model.TrendPhoto
import cn.com.fentara.magazine.ui.component.VerticalGrid
import cn.com.fentara.magazine.ui.theme.subTextColor
import cn.com.fentara.magazine.ui.theme.themeBlue

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

@Composable
fun TrendContent(topicName:String,
                 trendTitle:String,
                 trendContent:String,
                 images:List<TrendPhoto>,
                 isExtend: Boolean = false,
                 changeExtend: ((Boolean) -> Unit)? = {},
                 toTopicDetail:()->Unit,
                 toGallery:(Int)->Unit){
    Column {
        Spacer(modifier = Modifier.height(10.dp))
        TopicTag(
            topicName,Modifier.background(Color.White),toTopicDetail
        )
        Spacer(modifier = Modifier.height(10.dp))
        // The title is shown only when it has non-blank text, and is cut to two lines with an
        // ellipsis.
        if(trendTitle.isNotBlank()){
            Text(
                trendTitle, color = Color.Black, fontSize = 16.5.sp, fontWeight = FontWeight.Medium, lineHeight = 19.sp,
                overflow = TextOverflow.Ellipsis, maxLines = 2
            )
            Spacer(modifier = Modifier.height(10.dp))
        }
        TrendContentParagraph(
             trendContent,
             isExtend,changeExtend)
        Spacer(modifier = Modifier.height(10.dp))
        BoxWithConstraints {
            // Two 5.dp gaps separate three columns, so 10.dp is removed before dividing. For
            // example, maxWidth 310.dp gives itemWith 100.dp, and five photos need two rows, so
            // the height is 100*2+5 = 205.dp.
            val contentWith = maxWidth - 10.dp
            val itemWith = contentWith / 3
            // Any count outside 2..9 falls to else, including 0, 1 and more than nine photos, and
            // gets a fixed 218.dp.
            val height = when (images.size) {
                2, 3 -> itemWith
                4, 5, 6 -> itemWith * 2 + 5.dp
                7, 8, 9 -> itemWith * 3 + 10.dp
                else -> 218.dp
            }
            Box(Modifier
                .fillMaxWidth()
                .height(height)) {
                // The single-photo case uses photoThumUrl as the thumbnail, while the grid uses
                // photoUrl.
                if (images.size == 1) {
                    TrendImage(thumbUrl = images.firstOrNull()?.photoThumUrl, originUrl = images.firstOrNull()?.photo) { toGallery(0) }
                }else{
                    TrendImageList(tuwens = images.toImmutableList(), toGallery = { toGallery(it) })
                }

            }
        }

    }

}
@Composable
private fun TrendImageList(tuwens:ImmutableList<TrendPhoto> , toGallery: (Int) -> Unit) {

        VerticalGrid(columns = 3, spacingDp = 5.dp) {
            // Four photos are split two and two, with a Spacer in the slot after the first pair so
            // the last pair follows it.
            if (tuwens.size == 4) {
                tuwens.take(2).forEachIndexed { index, tuwen ->
                    TrendImage( thumbUrl = tuwen.photoUrl, originUrl = tuwen.photo) { toGallery(index) }
                }
                Spacer(modifier = Modifier)
                tuwens.takeLast(2).forEachIndexed { index, tuwen ->
                    TrendImage( thumbUrl = tuwen.photoUrl, originUrl = tuwen.photo) {
                        // In takeLast, indices 0 and 1 refer to list positions 2 and 3, so they
                        // are mapped back before being reported to toGallery.
                        if (index == 0) toGallery(2)
                        if (index == 1) toGallery(3)
                    }
                }

            } else {
                tuwens.forEachIndexed { index, tuwen ->
                    TrendImage(thumbUrl = tuwen.photoUrl, originUrl = tuwen.photo) { toGallery(index) }
                }
            }
        }


}

/**
 * 动态正文，多了展开和收起按钮
 */
@Composable
 private fun TrendContentParagraph(
    content: String,
    isExtend: Boolean,
    changeExtend: ((Boolean) -> Unit)?
) {
    // Keyed on content, so a new text resets the flag. It stays false until the first layout
    // result arrives.
    var isShowExtend by remember(content) { mutableStateOf(false) }
    Column {
        // When collapsed, the text is limited to two lines, and overflow turns on the toggle. When
        // expanded, "|| isExtend" keeps the toggle visible even though the full text no longer
        // overflows.
        Text(
            text = content,
            color = subTextColor,
            fontSize = 12.5.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 26.sp,
            maxLines = if (isExtend) Int.MAX_VALUE else 2,
            onTextLayout = { textLayoutResult ->
                isShowExtend = textLayoutResult.didOverflowHeight || isExtend
            })
        if (isShowExtend) {
            Spacer(modifier = Modifier.height(5.dp))
            // The label shows the action a tap will take. The tap sends the negated flag, and a
            // null changeExtend makes the tap do nothing.
            Text(
                text = if (isExtend) "收起" else "全文",
                modifier = Modifier.throttleClickable { changeExtend?.invoke(!isExtend) },
                color = themeBlue,
                fontSize = 12.5.sp,
                lineHeight = 17.sp,
            )
        }
    }
}


@Preview
@Composable
private fun TrendContentParagraphPreview() {
    // The trailing lambda fills changeExtend, so the toggle is drawn but tapping it changes
    // nothing.
    TrendContentParagraph("地面材料以石材为主，欧式客厅要用家具和软装饰来营造整体效果。" +
            "在设计上，材料选用高档红胡桃饰面板、欧式风格壁纸、仿古砖装饰等。" +
            "在设计上，材料选用高档红胡桃饰面板、欧式风格壁纸、仿古砖装饰等。" +
            "在设计上，材料选用高档红胡桃饰面板、欧式风格壁纸、仿古砖装饰等。" +
            "在设计上，材料选用高档红胡桃饰面板、欧式风格壁纸、仿古砖装饰等。" +
            "在设计上，材料选用高档红胡桃饰面板、欧式风格壁纸、仿古砖装饰等。",
            isExtend = true
    ) {}

}

@Preview
@Composable
private fun TrendContentPreview() {
    // With an empty photo list, the else branch gives a 218.dp box holding an empty grid.
    TrendContent(
        "你家有做杂物柜吗？", "张明远：把设计当做信仰，让理想去融入生",
        "致力于研究中国传统文化， 在当代空间里的诗意转化和表达中国传统文化，在当代空间里的",
        listOf<TrendPhoto>().toImmutableList(),
        toTopicDetail = {},
        toGallery = {},
    )


}
