/*
 * Returns a 500 ms linear tween for Float values, written as a Transition.Segment<Boolean> lambda
 * for a transition spec.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.components

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

/**
 * The segment's states are ignored, so growing and shrinking run at the same pace.
 */
private val titleFontSizeSpec: @Composable Transition.Segment<Boolean>.() -> FiniteAnimationSpec<Float> =
    {
        tween(
            durationMillis = 500,
            easing = LinearEasing
        )
    }
