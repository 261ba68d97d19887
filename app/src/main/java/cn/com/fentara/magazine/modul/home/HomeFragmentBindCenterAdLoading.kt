/*
 * Selects the isLoading flag from HomeViewState for the center ad binding.
 */
package cn.com.fentara.magazine.modul.home

import cn.com.fentara.magazine.modul.home.nowhome.HomeViewState

internal object HomeFragmentBindCenterAdLoading : (HomeViewState) -> Boolean by HomeViewState::isLoading
