/*
 * Selects the advertisement list from HomeViewState by delegating to its advertisementData
 * property.
 */
package cn.com.fentara.magazine.modul.home

import cn.com.fentara.magazine.modul.ad.bean.Advertisement
import cn.com.fentara.magazine.modul.home.nowhome.HomeViewState

internal object HomeFragmentBindCenterAdData : (HomeViewState) -> List<Advertisement> by HomeViewState::advertisementData
