/*
 * Animates a ScrollState to a spot proportional to an item index, and can be passed wherever a
 * suspending (Int) -> Unit callback is expected.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import kotlin.math.roundToInt

class ScrollToOffsetAction(
    private val scrollState: ScrollState,
    private val offset: Int
) : suspend (Int) -> Unit {
    override suspend fun invoke(index: Int) {
        // The target is index times offset, minus 14.4, rounded: index 3 with offset 100 gives
        // 285.6, so 286.
        scrollState.animateScrollTo(
            value = ((index * offset) - 14.4f).roundToInt(),
            animationSpec = tween(
                durationMillis = 500,
                easing = LinearEasing
            )
        )
    }
}
