/*
 * Makes HomeViewState.focusBottomEvent available as a singleton KProperty1 that delegates every
 * property call to that reference.
 */
package cn.com.fentara.magazine.modul.home

import cn.com.fentara.magazine.modul.app.AppRecommendConfig
import cn.com.fentara.magazine.modul.home.nowhome.HomeViewState
import kotlin.reflect.KProperty1

internal object FocusBottomEventProperty : KProperty1<HomeViewState, AppRecommendConfig?> by HomeViewState::focusBottomEvent
