/*
 * Keeps one composable lambda that draws the icon_app_nologin mipmap as a 32 dp image. It is built
 * once under a fixed key, so each read returns the same instance. The body is skipped when the
 * composer allows it, and trace events surround the drawing only while tracing is running.
 */
package cn.com.fentara.magazine.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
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

object `ComposableSingletons$PCSettingItemKt` {
  internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(-952221111,
      false) { composer: Composer, changed: Int ->
      // Skip when no inputs changed and the composer allows skipping
      if ((changed and 0xb) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        if (isTraceInProgress()) {
          traceEventStart(-952221111, changed, -1,
              "cn.com.fentara.magazine.ui.component.ComposableSingletons\$PCSettingItemKt.lambda-1.<anonymous> (PCSettingItem.kt:126)")
        }
        // Alignment, content scale, alpha and color filter use their defaults
        Image(
          painterResource(R.mipmap.icon_app_nologin, composer, 0),
          null,
          Modifier.size(32.dp),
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
      }
  } as Function2<Composer, Int, Unit>
}
