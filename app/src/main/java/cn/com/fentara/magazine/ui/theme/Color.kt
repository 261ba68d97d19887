/*
 * Declares the app's colours as top-level Compose values in ARGB hex, every one opaque.
 */
package cn.com.fentara.magazine.ui.theme

import androidx.compose.ui.graphics.Color

/** The app's colours, by the part they paint. */

val themeYellow = Color(0xFFFFE44A)
/**
 * Both names would get the Java getter getThemeYellow, so this one is renamed.
 */
@get:JvmName("getThemeYellowColor")
val ThemeYellow = themeYellow
val themeBlue = Color(0xFF5A91E1)

val titleColor = Color(0xFF333333)
val subTextColor = Color(0xFF999999)
val Gray27 = Color(0xFF777777)
val actionButtonTitleColor = Color(0xFF666666)
val inputHint = Color(0xFFB0B0B0)
/**
 * Renamed for the same getter clash with inputHint.
 */
@get:JvmName("getInputHintColor")
val InputHint = inputHint
val dividerColor = Color(0xFFEEEEEE)

val pageBackgroundColor = Color(0xFFF5F6F8)
val itemBackground = Color(0xFFF8F8F8)
val whiteItemBackgroundColor = Color.White

val disableButtonBackgroundColor = Color(0xFFEBEBEB)
val disableButtonTextColor = Color(0xFFAAAAAA)

val settingInfoTextColor = Color(0xFF999999)
val settingSubTitleTextColor = Color(0xFF777777)
