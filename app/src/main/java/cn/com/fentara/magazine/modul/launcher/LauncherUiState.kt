/*
 * Immutable launch-screen state holding optional ad and operation content, a countdown and a
 * status that defaults to AD.
 */
package cn.com.fentara.magazine.modul.launcher

import cn.com.fentara.magazine.modul.ad.bean.Advertisement
import cn.com.fentara.magazine.modul.app.AppRecommendConfig

/**
 * 开屏页 UI 状态。
 */
data class LauncherUiState(
    val advertisement: Advertisement? = null,
    val operation: AppRecommendConfig? = null,
    val time: Int = 0,
    val launchStatus: LaunchStatus = LaunchStatus.AD,
) {
    /**
     * True when either source has media or a cover picture; false when both are null.
     */
    val hasAdOrOperation: Boolean
        get() = advertisement?.media != null || operation?.coverPicture != null
}
