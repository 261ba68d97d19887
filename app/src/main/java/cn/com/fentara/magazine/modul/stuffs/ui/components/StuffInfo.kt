/*
 * Shows a block of text that collapses to one ellipsized line when it is longer than 50 graphemes,
 * with a label and arrow that toggle it open or closed. StuffInfo keeps the expanded flag in
 * saveable state. Each tap flips the flag, which changes the text's maxLines and picks a layout
 * from expandOrCollapseConstraints by the "content" and "button" layout ids. ExpandOrCollapse
 * turns the flag into a label and an animated arrow angle, which ActionButton draws.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.listener.throttleClickable
import cn.com.fentara.magazine.common.utils.getGraphemeLength

@Composable
fun StuffInfo(text: String, modifier: Modifier = Modifier) {
    // The threshold counts graphemes, not rendered lines. For example, 60 graphemes always get the
    // toggle and start collapsed, while 50 or fewer never show the toggle and always show every
    // line.
    val hasMoreLineThan = text.getGraphemeLength() > 50
    // rememberSaveable keeps the expanded state across recomposition and saved-state restoration,
    // so a rotation does not collapse an opened text.
    var isExpand by rememberSaveable {
        mutableStateOf(false)
    }
    // The click handler sits on the whole layout, so tapping the text or the toggle both flip the
    // state. The caller's modifier is chained after the full-width and click modifiers.
    ConstraintLayout(
        constraintSet = expandOrCollapseConstraints(isExpand),
        modifier = Modifier
            .fillMaxWidth()
            .throttleClickable { isExpand = !isExpand }
            .then(modifier)
    ) {
        // The text is unlimited when expanded or when it is short enough to have no toggle.
        // Otherwise it is cut to one line with an ellipsis.
        Text(
            text = text,
            modifier = Modifier
                .layoutId("content"),
            color = Color(0xff666666), fontSize = 14.sp,
            fontWeight = FontWeight.W400,
            overflow = TextOverflow.Ellipsis,
            maxLines = if (isExpand || !hasMoreLineThan) Int.MAX_VALUE else 1,
            lineHeight = 24.sp
        )
        if (hasMoreLineThan) {
            ExpandOrCollapse(isExpand, modifier = Modifier.layoutId("button"))
        }
    }
}

/**
 * Collapsed, the text and toggle sit side by side: the text fills the width left of the toggle,
 * and the toggle is centred vertically at the end. Expanded, the text spans the full width with
 * the toggle below it at the bottom end.
 */
private fun expandOrCollapseConstraints(isExpand: Boolean) = ConstraintSet {
    val content = createRefFor("content")
    val button = createRefFor("button")
    if (isExpand) {
        constrain(content) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // Linking the text's bottom to the toggle's top stacks the text above the toggle
            // instead of beside it.
            bottom.linkTo(button.top)
            width = Dimension.fillToConstraints
        }
        constrain(button) {
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
        }
    } else {
        constrain(content) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(button.start)
            width = Dimension.fillToConstraints
        }
        constrain(button) {
            top.linkTo(parent.top)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
        }
    }
}

@Composable
private fun ExpandOrCollapse(isExpand: Boolean, modifier: Modifier = Modifier) {
    ActionButton(
        buttonText = if (isExpand) "收起" else "展开",
        animateFloatAsState(if (isExpand) -180f else 0f).value,
        modifier = modifier
    )
}

@Composable
private fun ActionButton(buttonText: String, arrowAngle: Float, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(text = buttonText, style = ButtonTextStyle)
        Spacer(modifier = Modifier.width(4.8.dp))
        Image(
            painter = painterResource(id = R.drawable.ic_arrow_down),
            contentDescription = null,
            modifier = Modifier
                .rotate(arrowAngle)
                .size(7.68.dp),
            colorFilter = ColorFilter.tint(Color.Black)
        )
    }
}

/**
 * This style is built once at file level and shared by every toggle label.
 */
private val ButtonTextStyle = TextStyle(
    color = Color.Black,
    fontSize = 12.48.sp,
    fontWeight = FontWeight(400),
    lineHeight = 17.76.sp
)

@Composable
private fun ExpandOrCollapsePreview() {
    // Renders the expanded and collapsed toggles stacked, for checking both labels and arrow
    // angles.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ExpandOrCollapse(isExpand = true)
        ExpandOrCollapse(isExpand = false)
    }
}
