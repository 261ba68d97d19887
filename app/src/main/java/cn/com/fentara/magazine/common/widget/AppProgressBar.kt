/*
 * Tints the indeterminate drawable with themeYellow, after converting that Compose Color to an
 * ARGB int. Every constructor overload gets the same colour.
 */
package cn.com.fentara.magazine.common.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.compose.ui.graphics.toArgb
import cn.com.fentara.magazine.ui.theme.themeYellow

/** The app's loading spinner, in the theme's yellow. */
class AppProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyle
) : ProgressBar(context, attrs, defStyleAttr) {
    /**
     * This runs after ProgressBar has read the XML attributes, so the tint overrides any
     * indeterminateTint set in a layout.
     */
    init {
        indeterminateTintList = ColorStateList.valueOf(themeYellow.toArgb())
    }
}
