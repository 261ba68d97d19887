/*
 * Immutable holder of the status and navigation bar colors and icon flags.
 */
package cn.com.fentara.magazine.ui.component

import androidx.compose.ui.graphics.Color

data class PCSystemBarState(
    val statusBarColor: Color,
    val statusBarDarkIcon: Boolean,
    val navigationColor: Color,
    val navigationDartIcon: Boolean,
) {

}
