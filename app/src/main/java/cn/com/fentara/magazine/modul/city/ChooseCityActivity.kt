package cn.com.fentara.magazine.modul.city

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Packed ARGB values, where the leading FF makes each color fully opaque.
 */
val SearchSubTitleColor = Color(0xFF999999)

val SearchBackgroundColor = Color(0xFFF5F6F8)

val SearchCityTextColor = Color(0xFF333333)

val LetterSize = 15.dp
