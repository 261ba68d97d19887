/*
 * Gives a 500 ms linear tween for Float values, shaped as a Transition.Segment<Boolean> lambda for
 * use as a transition spec.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.components

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

/**
 * The segment's states are not read, so switching either way takes the same 500 ms.
 */
private val titleAlignmentVerticalSpec: @Composable Transition.Segment<Boolean>.() -> FiniteAnimationSpec<Float> =
    {
        tween(
            durationMillis = 500,
            easing = LinearEasing
        )
    }
