/*
 * Holds four composable lambdas, each built once with composableLambdaInstance under a fixed
 * integer key and kept in this object, so every read returns the same instance. The first two draw
 * ActiveIndicator and UnActiveIndicator, and the last two emit no UI at all. Each body can be
 * skipped when the composer allows it, and it brackets its work with trace start and end calls
 * that run only while a trace is being recorded.
 */
package cn.com.fentara.magazine.ui.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object `ComposableSingletons$PCBannerKt` {
  /**
   * The key given here is passed again to traceEventStart below, so the trace event matches this
   * lambda, and false is the tracked flag of composableLambdaInstance.
   */
  internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(-2005962667,
      false) { composer: Composer, changed: Int ->
      // Skip when no inputs changed and the composer allows skipping
      if ((changed and 0xb) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        if (isTraceInProgress()) {
          // The label names the source file and line recorded with the trace event; it has no
          // effect on what is drawn.
          traceEventStart(-2005962667, changed, -1,
              "cn.com.fentara.magazine.ui.component.ComposableSingletons\$PCBannerKt.lambda-1.<anonymous> (PCBanner.kt:32)")
        }
        // This is the only UI the lambda emits. lambda_2 below has the same shape, but it emits
        // UnActiveIndicator and uses its own key.
        ActiveIndicator(composer, 0)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }
  } as Function2<Composer, Int, Unit>

  internal val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(-1617671556,
      false) { composer: Composer, changed: Int ->
      if ((changed and 0xb) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        if (isTraceInProgress()) {
          traceEventStart(-1617671556, changed, -1,
              "cn.com.fentara.magazine.ui.component.ComposableSingletons\$PCBannerKt.lambda-2.<anonymous> (PCBanner.kt:33)")
        }
        UnActiveIndicator(composer, 0)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }
  } as Function2<Composer, Int, Unit>

  /**
   * Nothing sits between the trace calls, so a slot filled with this lambda renders empty;
   * lambda_4 below behaves the same way under a different key.
   */
  internal val lambda_3: Function2<Composer, Int, Unit> = composableLambdaInstance(557455902,
      false) { composer: Composer, changed: Int ->
      if ((changed and 0xb) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        if (isTraceInProgress()) {
          traceEventStart(557455902, changed, -1,
              "cn.com.fentara.magazine.ui.component.ComposableSingletons\$PCBannerKt.lambda-3.<anonymous> (PCBanner.kt:158)")
        }
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }
  } as Function2<Composer, Int, Unit>

  internal val lambda_4: Function2<Composer, Int, Unit> = composableLambdaInstance(-71677577,
      false) { composer: Composer, changed: Int ->
      if ((changed and 0xb) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        if (isTraceInProgress()) {
          traceEventStart(-71677577, changed, -1,
              "cn.com.fentara.magazine.ui.component.ComposableSingletons\$PCBannerKt.lambda-4.<anonymous> (PCBanner.kt:169)")
        }
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }
  } as Function2<Composer, Int, Unit>
}
