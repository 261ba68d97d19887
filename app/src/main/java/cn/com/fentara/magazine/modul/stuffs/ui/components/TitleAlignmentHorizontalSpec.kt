/*
 * Gives a 500 ms linear tween for Float values, in the Transition.Segment<Boolean> form that
 * Transition animations take as their spec.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.components

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

/**
 * The segment's states are ignored, so true-to-false and false-to-true use the same timing.
 */
private val titleAlignmentHorizontalSpec: @Composable Transition.Segment<Boolean>.() -> FiniteAnimationSpec<Float> =
    {
        tween(
            durationMillis = 500,
            easing = LinearEasing
        )
    }
