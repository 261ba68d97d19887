/*
 * Returns a 500 ms linear tween for Int values, written as a Transition.Segment<Boolean> lambda
 * for a transition spec.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.components

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

/**
 * Both directions of the Boolean transition share this timing because the segment's states are not
 * read.
 */
private val titleFontWeightSpec: @Composable Transition.Segment<Boolean>.() -> FiniteAnimationSpec<Int> =
    {
        tween(
            durationMillis = 500,
            easing = LinearEasing
        )
    }
