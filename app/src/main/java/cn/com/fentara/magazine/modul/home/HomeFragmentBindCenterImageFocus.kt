/*
 * Selects the nullable focusTopEvent config from HomeViewState by delegating to that property.
 */
package cn.com.fentara.magazine.modul.home

import cn.com.fentara.magazine.modul.app.AppRecommendConfig
import cn.com.fentara.magazine.modul.home.nowhome.HomeViewState

internal object HomeFragmentBindCenterImageFocus : (HomeViewState) -> AppRecommendConfig? by HomeViewState::focusTopEvent
