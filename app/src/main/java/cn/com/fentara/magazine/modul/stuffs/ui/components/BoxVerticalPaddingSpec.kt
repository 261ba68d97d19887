/*
 * Gives a Dp value on a Boolean transition a 500 ms linear tween. The segment's states are not
 * read, so both directions take the same time.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.components

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

@Composable
private fun Transition.Segment<Boolean>.boxVerticalPaddingSpec(): FiniteAnimationSpec<Dp> {
    return tween(
        durationMillis = 500,
        easing = LinearEasing
    )
}
