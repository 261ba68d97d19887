/*
 * Hosts a Compose filter header inside a classic Android view. The shown label, click handler and
 * DesignerTopState are held in Compose state, so changeText, changeStatus and setOnItemClick each
 * trigger a redraw of DesignerTopFilter. DesignerTopFilter draws the label with an arrow, and
 * takes the arrow direction, font weight and background from the state.
 */
package cn.com.fentara.magazine.modul.designer.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import cn.com.fentara.magazine.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.com.fentara.magazine.common.listener.throttleClickable

/**
 * Dec: 设计接顶部view
 **/
class DesignerTopView : AbstractComposeView {
    /**
     * Label read from the first styleable attribute; changeText(null) restores it.
     */
    private val defaultText: String
    private var showText by mutableStateOf("")
    /**
     * Held in Compose state, so a handler set after the first composition is the one that Content
     * calls.
     */
    private var itemClick by mutableStateOf<(DesignerTopView) -> Unit>({})
    private var status by mutableStateOf(DesignerTopState.None)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    ) {
        // Index 0 is the first attribute in the DesignerTopView styleable. A missing value becomes
        // an empty string, and the TypedArray is recycled once it has been read.
        val array = context.obtainStyledAttributes(attrs, R.styleable.DesignerTopView)
        defaultText = array.getString(0) ?: ""
        array.recycle()
        this.showText = defaultText
    }

    @Composable
    override fun Content() {
        // The handler receives this view, so a shared listener can check which top view was
        // tapped.
        DesignerTopFilter(status,showText) { itemClick(this@DesignerTopView) }
    }

    /**
     * 改变状态值
     */
    fun changeStatus(newState: DesignerTopState) {
        if (this.status != newState) {
            this.status = newState
        }
    }

    /**
     * 改变默认show文字
     */
    fun changeText(text: String?) {
        // The check compares the raw argument, and null never equals showText, so changeText(null)
        // always resets the label to defaultText.
        if (this.showText != text) {
            this.showText = text ?: defaultText
        }
    }

    /**
     * 点击事件
     */
    fun setOnItemClick(doAction: (DesignerTopView) -> Unit) {
        this.itemClick = doAction
    }
}

/**
 * 设计师顶部筛选
 */
@Composable
fun DesignerTopFilter(status: DesignerTopState, showText: String, onClick: () -> Unit) {
    // Choosing gives an up arrow on a grey background. None and Selected give a down arrow on
    // white, and only None uses normal weight, so Selected is drawn bold.
    val picRes = if (status == DesignerTopState.Choosing) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down
    val weight = if (status == DesignerTopState.None) FontWeight.Normal else FontWeight.Bold
    val backColor = if (status == DesignerTopState.Choosing) Color(0xFFF8F8F8) else Color.White
    BoxWithConstraints(
        modifier = Modifier
            .background(Color.White)
            .fillMaxWidth()
            .height(30.dp)
            .throttleClickable {
                onClick()
            }) {
        // Only the top corners are rounded, by 13dp. The background is drawn before the padding,
        // so the shaded area fills the whole bar while the content sits 4dp in from each side.
        Modifier
            .matchParentSize()
            .clip(
                RoundedCornerShape(
                    topStart = 13.dp,
                    topEnd = 13.dp
                )
            )
            .background(backColor)
            .padding(horizontal = 4.dp)
            .align(Alignment.Center)
            .run {
                Row(
                    modifier = this,
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f, false) lets the label shrink but not stretch, so a long label is
                    // cut to one ellipsized line while the arrow stays visible beside it.
                    Text(
                        modifier = Modifier
                            .weight(1f, false),
                        text = showText,
                        color = Color.Black,
                        fontSize = 13.5.sp,
                        fontWeight =weight ,
                        lineHeight = 19.sp,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Image(
                        painter = painterResource(id = picRes),
                        contentDescription = null
                    )
                }
            }
    }
}

@Preview(
    showBackground = true,
    showSystemUi = true
)
@Composable
private fun DesignerTopFilterPreview() {
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // One filter per state, so the three looks can be compared side by side.
        DesignerTopFilter(DesignerTopState.None, "经验") {}
        DesignerTopFilter(DesignerTopState.Choosing, "风格") {}
        DesignerTopFilter(DesignerTopState.Selected, "擅长") {}
    }
}
