/*
 * Keeps one composable lambda that shows a Material CircularProgressIndicator. It is created once
 * with a fixed key and reused on every read. The body is skipped when the composer allows it, and
 * trace events are emitted only while tracing is active.
 */
package cn.com.fentara.magazine.ui.component

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp

object `ComposableSingletons$PCSwipeRefreshKt` {
  internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(-845764862,
      false) { composer: Composer, changed: Int ->
      // Skip when no inputs changed and the composer allows skipping
      if ((changed and 0xb) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        if (isTraceInProgress()) {
          traceEventStart(-845764862, changed, -1,
              "cn.com.fentara.magazine.ui.component.ComposableSingletons\$PCSwipeRefreshKt.lambda-1.<anonymous> (PCSwipeRefresh.kt:121)")
        }
        // All parameters use their defaults
        CircularProgressIndicator(Modifier, Color.Unspecified, 0.dp, Color.Unspecified, StrokeCap.Butt,
            composer, 0, 31)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }
  } as Function2<Composer, Int, Unit>
}
