/*
 * Keeps one composable lambda that draws the ic_video_back drawable as a black Material Icon. It
 * is created once under a fixed key and returned as the same instance on every read. The body is
 * skipped when the composer allows it, and trace events are reported only while tracing is on.
 */
package cn.com.fentara.magazine.ui.component

import androidx.compose.material.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import cn.com.fentara.magazine.R

object `ComposableSingletons$PCTopBarKt` {
  internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(-238588780,
      false) { composer: Composer, changed: Int ->
      // Skip when no inputs changed and the composer allows skipping
      if ((changed and 0xb) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        if (isTraceInProgress()) {
          traceEventStart(-238588780, changed, -1,
              "cn.com.fentara.magazine.ui.component.ComposableSingletons\$PCTopBarKt.lambda-1.<anonymous> (PCTopBar.kt:37)")
        }
        Icon(
          painterResource(R.drawable.ic_video_back, composer, 0),
          null,
          Modifier,
          Color.Black,
          composer,
          3128,
          4
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }
  } as Function2<Composer, Int, Unit>
}
