package cn.com.fentara.magazine.modul.home

import cn.com.fentara.magazine.modul.app.AppRecommendConfig
import cn.com.fentara.magazine.modul.home.nowhome.HomeViewState

/**
 * 滑块
 */
internal object HomeFragmentBindCenterBannerPics : (HomeViewState) -> List<AppRecommendConfig> by HomeViewState::homeRecommendPics
