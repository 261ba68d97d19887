/*
 * Provides a 500 ms linear tween for Color values, as a Transition.Segment<Boolean> lambda that
 * fits a Compose transition spec parameter.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.components

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Neither the initial nor the target state is read, so the color change takes the same time in
 * both directions.
 */
private val titleColorSpec: @Composable Transition.Segment<Boolean>.() -> FiniteAnimationSpec<Color> =
    {
        tween(
            durationMillis = 500,
            easing = LinearEasing
        )
    }
