/*
 * Handles tab taps: re-tapping the selected tab calls backTop on its page, and any other tab
 * dispatches ChangeTab to the view model.
 */
package cn.com.fentara.magazine.modul.home

import androidx.lifecycle.Lifecycle
import cn.com.fentara.magazine.common.sensor.SensorsManager
import cn.com.fentara.magazine.modul.home.nowhome.HomeFragmentInterface
import cn.com.fentara.magazine.modul.home.nowhome.HomeViewAction
import cn.com.fentara.magazine.modul.home.view.HomePageTabLayout

/**
 * 底部tab 选中监听
 */
internal class HomeFragmentBindBottomTab(
    private val layout: HomePageTabLayout,
    private val fragment: HomeFragment
) : (Int) -> Unit {

    override fun invoke(index: Int) {
        // Nothing happens if the adapter is null or the page lacks HomeFragmentInterface.
        if (layout.selectIndex == index) {
            (fragment.fragAdapter?.getFragmentByIndex(index) as? HomeFragmentInterface)?.backTop()
        } else {
            fragment.mViewModel.dispatch(HomeViewAction.ChangeTab(index))
            // Click tracking only fires while resumed, and index must be within layout.tabs.
            if (fragment.lifecycle.currentState == Lifecycle.State.RESUMED) {
                SensorsManager.senPChouseEntranceClick("首页", "${layout.tabs[index]}tab")
            }
        }
    }
}
