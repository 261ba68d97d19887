/*
 * Adds click throttling for classic Views and for Compose modifiers. The View extension wraps a
 * listener in the 300 ms time-stamp throttle. The Compose modifiers instead turn clickable off
 * after each click and let a coroutine turn it back on once the delay ends. The short overload
 * creates its own interaction source with no indication, then delegates to the full overload.
 */
package cn.com.fentara.magazine.common.listener

import android.view.View
import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.semantics.Role
import kotlinx.coroutines.delay

private const val SKIP_DURATION = 300L


fun View.setOnThrottleClickListener(listener: View.OnClickListener) {
    setOnClickListener( object : OnThrottleClickListener() {
        override fun onThrottleClick(v: View) {
            listener.onClick(v)
        }
    }
    )
}

/**
 * 屏幕防抖点击
 */
fun Modifier.throttleClickable(
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    delay: Long = SKIP_DURATION,
    onClick: () -> Unit
) = composed (

) {
    val interactionSource = remember { MutableInteractionSource() }
    throttleClickable(
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        interactionSource = interactionSource,
        indication = null,
        delay = delay,
        onClick = onClick
    )
}

fun Modifier.throttleClickable(
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    delay: Long = SKIP_DURATION,
    onClick: () -> Unit
) = composed(

) {
    // The flag is set from enabled only on first composition, and while it is true clicks are
    // blocked until the effect below clears it.
    val isThrottle = remember { mutableStateOf(!enabled) }

    val enabledFinally = enabled && !isThrottle.value

    // Keyed on the flag, so each click that sets it to true starts this effect, which waits delay
    // ms and flips it back; with 300, clicking works again 300 ms later.
    LaunchedEffect(key1 = isThrottle.value) {
        if (isThrottle.value) {
            delay(delay)
            isThrottle.value = !isThrottle.value
        }
    }

    Modifier.clickable(
        interactionSource = interactionSource,
        indication = indication,
        enabled = enabledFinally,
        onClick = {
            isThrottle.value = !isThrottle.value
            onClick.invoke()
        },
        onClickLabel = onClickLabel,
        role = role
    )
}
