/*
 * Keeps one composable lambda with the shape of AnimatedVisibility content. It receives an
 * AnimatedVisibilityScope that it never reads, and it draws a small spacer followed by the
 * ic_home_tab_selected image. This lambda has no skip check, so it runs its full body on every
 * invocation, and trace events wrap that body only while tracing is active.
 */
package cn.com.fentara.magazine.ui.component

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import cn.com.fentara.magazine.R

object `ComposableSingletons$PCTabKt` {
  internal val lambda_1: Function3<AnimatedVisibilityScope, Composer, Int, Unit> =
      composableLambdaInstance(54914358, false) { _: AnimatedVisibilityScope, composer: Composer,
      changed: Int ->
      if (isTraceInProgress()) {
        traceEventStart(54914358, changed, -1,
            "cn.com.fentara.magazine.ui.component.ComposableSingletons\$PCTabKt.lambda-1.<anonymous> (PCTab.kt:69)")
      }
      // The 2.88 dp spacer plus the image's 2.88 dp start padding leave 5.76 dp between whatever
      // comes before this content and the drawn icon.
      Spacer(
        Modifier.width(2.88.dp),
        composer,
        6
      )
      Image(
        painterResource(R.drawable.ic_home_tab_selected, composer, 0),
        null,
        Modifier.size(11.52.dp).padding(start = 2.88.dp),
        Alignment.Center,
        ContentScale.Fit,
        0.0f,
        null,
        composer,
        440,
        120
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
  } as Function3<AnimatedVisibilityScope, Composer, Int, Unit>
}
