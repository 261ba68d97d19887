/*
 * A closed set of home view actions; only DismissAd and ChangeTab carry data.
 */
package cn.com.fentara.magazine.modul.home.nowhome

sealed class HomeViewAction {
    object PreLoad : HomeViewAction()
    object Refresh : HomeViewAction()
    data class DismissAd(val location: Int) : HomeViewAction()
    data class ChangeTab(val tabIndex: Int) : HomeViewAction()
    object GetOperationData : HomeViewAction()
}
