/*
 * Closed set of one-off home screen events: two signals without data, a toast carrying its text,
 * and a dialog carrying an AppRecommendConfig.
 */
package cn.com.fentara.magazine.modul.home.nowhome

import cn.com.fentara.magazine.modul.app.AppRecommendConfig

sealed class HomeViewEvent {

    object RefreshSuccess : HomeViewEvent()

    object RefreshList : HomeViewEvent()

    data class ShowToast(val toast: String) : HomeViewEvent()

    data class ShowOperationDialog(val record: AppRecommendConfig) : HomeViewEvent()
}
