/*
 * Keeps one composable lambda that shows PCLoading on a white card with rounded corners. It is
 * created once under a fixed key and returned as the same instance on every read. The body is
 * skipped when the composer allows it, and the drawing is wrapped in trace calls only while
 * tracing is active.
 */
package cn.com.fentara.magazine.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object `ComposableSingletons$PCLoadingKt` {
  internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(-621415380,
      false) { composer: Composer, changed: Int ->
      // Skip when no inputs changed and the composer allows skipping
      if ((changed and 0xb) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        if (isTraceInProgress()) {
          traceEventStart(-621415380, changed, -1,
              "cn.com.fentara.magazine.ui.component.ComposableSingletons\$PCLoadingKt.lambda-1.<anonymous> (PCLoading.kt:87)")
        }
        PCLoading(
          Modifier.clip(RoundedCornerShape(8.dp)).background(Color.White).padding(8.dp),
          composer,
          0,
          0
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }
  } as Function2<Composer, Int, Unit>
}
