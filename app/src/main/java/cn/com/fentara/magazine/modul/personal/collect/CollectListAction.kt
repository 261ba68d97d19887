package cn.com.fentara.magazine.modul.personal.collect

/**
 * Actions of the collect page: select a tab, or reload the counts.
 */
sealed class CollectListAction {
    class ChangeTab(val tabIndex: Int) : CollectListAction()
    object Refresh : CollectListAction()
}
