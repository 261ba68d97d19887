/*
 * Singleton KProperty1 that delegates to HomeViewState.searchADs and gives a state's search-box ad
 * list.
 */
package cn.com.fentara.magazine.modul.home

import cn.com.fentara.magazine.modul.ad.bean.Advertisement
import cn.com.fentara.magazine.modul.home.nowhome.HomeViewState
import kotlin.reflect.KProperty1

internal object SearchAdsProperty : KProperty1<HomeViewState, List<Advertisement>> by HomeViewState::searchADs
