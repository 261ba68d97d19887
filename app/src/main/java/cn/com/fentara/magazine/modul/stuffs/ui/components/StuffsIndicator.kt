/*
 * Draws two indicator marks: a half-transparent white square when inactive and a solid white
 * rounded bar when active.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Without clip the 3.8 dp square keeps sharp corners; alpha 0.5 halves white's opacity.
 */
@Composable
fun StuffsUnActiveIndicator() =
    Box(
        modifier = Modifier
            .background(
                color = Color.White.copy(0.5f),
            )
            .size(3.8.dp)
    )

/**
 * clip comes before background so the fill stays inside the 2 dp corners; the width is double the
 * inactive size.
 */
@Composable
fun StuffsActiveIndicator() =
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(2.dp))
            .background(
                color = Color.White,
            )
            .size(
                width = 7.6.dp,
                height = 3.8.dp
            )
    )
