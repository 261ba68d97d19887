/*
 * Singleton KProperty1 that delegates to HomeViewState.isLoading and reads a state's loading flag.
 */
package cn.com.fentara.magazine.modul.home

import cn.com.fentara.magazine.modul.home.nowhome.HomeViewState
import kotlin.reflect.KProperty1

internal object IsLoadingProperty : KProperty1<HomeViewState, Boolean> by HomeViewState::isLoading
