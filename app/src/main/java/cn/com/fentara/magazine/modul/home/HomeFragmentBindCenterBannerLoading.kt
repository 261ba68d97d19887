package cn.com.fentara.magazine.modul.home

import cn.com.fentara.magazine.modul.home.nowhome.HomeViewState

/**
 * 滑块
 */
internal object HomeFragmentBindCenterBannerLoading : (HomeViewState) -> Boolean by HomeViewState::isLoading
