/*
 * Supplies a 500 ms linear tween for Dp values, typed to fit the transitionSpec parameter of
 * Compose Transition animations.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.components

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

/**
 * The segment's initial and target states are never read, so both directions of the Boolean
 * transition get the same timing.
 */
private val imageHeightSpec: @Composable Transition.Segment<Boolean>.() -> FiniteAnimationSpec<Dp> = {
    tween(
        durationMillis = 500, easing = LinearEasing
    )
}
