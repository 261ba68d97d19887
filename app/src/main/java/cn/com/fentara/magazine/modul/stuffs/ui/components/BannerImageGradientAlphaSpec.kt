/*
 * Gives a Float value on a Boolean transition a 500 ms tween with linear easing.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.components

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

@Composable
private fun Transition.Segment<Boolean>.bannerImageGradientAlphaSpec(): FiniteAnimationSpec<Float> {
    // With linear easing, at 250 ms the value is exactly halfway between its start and end.
    return tween(
        durationMillis = 500,
        easing = LinearEasing
    )
}
