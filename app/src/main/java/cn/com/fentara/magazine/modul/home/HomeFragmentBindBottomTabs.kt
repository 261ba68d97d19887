package cn.com.fentara.magazine.modul.home

import cn.com.fentara.magazine.model.home.HomeTab
import cn.com.fentara.magazine.modul.home.nowhome.HomeViewState

/**
 * 底部推荐tab
 */
internal object HomeFragmentBindBottomTabs : (HomeViewState) -> List<HomeTab> by HomeViewState::homeTabs
