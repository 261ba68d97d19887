/*
 * Builds light and dark Material palettes from the app's colours; PCHouseTheme picks one by
 * darkTheme, which defaults to the system setting.
 */
package cn.com.fentara.magazine.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Text on pages and surfaces uses titleColor.
 */
private val LightColorPalette = lightColors(
    primary = themeYellow,
    primaryVariant = themeYellow,
    secondary = themeBlue,
    onPrimary = titleColor,
    background = pageBackgroundColor,
    onBackground = titleColor,
    surface = Color.White,
    onSurface = titleColor,
)

/**
 * Only the accent colours are set here; background, surface and their text colours keep the
 * darkColors defaults.
 */
private val DarkColorPalette = darkColors(
    primary = themeYellow,
    primaryVariant = themeYellow,
    secondary = themeBlue,
    onPrimary = titleColor,
)

/** The app's Material theme: yellow as primary on light pages; dark pages follow the system. */
@Composable
fun PCHouseTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    MaterialTheme(
        colors = if (darkTheme) DarkColorPalette else LightColorPalette,
        content = content
    )
}
