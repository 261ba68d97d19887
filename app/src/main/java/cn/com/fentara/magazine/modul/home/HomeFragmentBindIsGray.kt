/*
 * Selects the isGray flag from HomeViewState for the gray UI binder.
 */
package cn.com.fentara.magazine.modul.home

import cn.com.fentara.magazine.modul.home.nowhome.HomeViewState

internal object HomeFragmentBindIsGray : (HomeViewState) -> Boolean by HomeViewState::isGray
