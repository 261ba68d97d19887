package cn.com.fentara.magazine.common.widget

import android.text.TextPaint
import android.text.style.ClickableSpan
import androidx.compose.ui.graphics.toArgb
import cn.com.fentara.magazine.ui.theme.themeBlue

/** A link in running text: blue and not underlined; the subclass says what a tap does. */
abstract class BlueClickableSpan : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.color = themeBlue.toArgb()
        ds.isUnderlineText = false
    }
}
