/*
 * Provides a 500 ms linear tween for Dp values, in the Transition.Segment<Boolean> lambda form
 * that Compose transition animations accept as a spec.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.components

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

/**
 * The segment is not inspected, so the padding change takes the same time whichever way the
 * Boolean flips.
 */
private val titleHorizontalPaddingSpec: @Composable Transition.Segment<Boolean>.() -> FiniteAnimationSpec<Dp> =
    {
        tween(
            durationMillis = 500,
            easing = LinearEasing
        )
    }
