package cn.com.fentara.magezine.util

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import kotlin.jvm.JvmStatic

/**
 * Colours from the server's hex strings.
 */
object ColorUtil {

    /**
     * "RRGGBB" or "AARRGGBB", with or without a leading '#', as a Compose colour; null for
     * anything else.
     */
    @JvmStatic
    fun toJetpackComposeColor(hex: String?): Color? {
        val digits = hex?.trim()?.removePrefix("#") ?: return null
        val value = digits.toLongOrNull(16) ?: return null
        return when (digits.length) {
            6 -> Color(0xFF000000 or value)
            8 -> Color(value)
            else -> null
        }
    }

    /** true for a colour light enough that dark text reads on it. */
    @JvmStatic
    fun isLightColor(color: Color): Boolean = color.luminance() > 0.5f
}
