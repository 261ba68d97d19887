package cn.com.fentara.magazine.modul.home

import cn.com.fentara.magazine.modul.home.nowhome.HomeViewState

/**
 * 底部推荐tab 选项
 */
internal object HomeFragmentBindBottomSelectTab : (HomeViewState) -> Int by HomeViewState::selectTab
