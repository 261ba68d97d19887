/*
 * Handles a tap on a personal-page tab. Tapping the tab that is already selected scrolls its page
 * back to the top. Tapping another tab dispatches a tab change to the view model and refreshes
 * that page. Pages that don't implement HomeFragmentInterface are skipped by the safe casts.
 */
package cn.com.fentara.magazine.modul.personal

import androidx.lifecycle.Lifecycle
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.common.sensor.SensorsManager
import cn.com.fentara.magazine.databinding.FragmentPersonalLayoutBinding
import cn.com.fentara.magazine.modul.home.nowhome.HomeFragmentInterface

internal class BindTabChangeListener(
    private val binding: FragmentPersonalLayoutBinding,
    private val fragment: PersonalFragment,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // selectIndex still holds the previous selection here, so equality means the user
        // re-tapped the current tab.
        if (binding.mPersonalTab.selectIndex == index) {
            (fragment.personAdapter.getFragmentByIndex(index) as? HomeFragmentInterface)?.backTop()
        } else {
            fragment.mViewModel.dispatch(PersonalViewAction.ChangeTab(index))
            (fragment.personAdapter.getFragmentByIndex(index) as? HomeFragmentInterface)?.doRefresh()
            // The click is reported with the tab title only while the fragment is resumed, and the
            // label depends on whether a logged-in designer is viewing.
            if (fragment.lifecycle.currentState == Lifecycle.State.RESUMED) {
                val title = binding.mPersonalTab.tabs[index]
                if (UserManager.isLogin() && UserManager.isDesigner()) {
                    SensorsManager.senPChouseEntranceClick("设计师个人中心", designerPage = title)
                } else {
                    SensorsManager.senPChouseEntranceClick("我的个人中心", myPage = title)
                }
            }
        }
    }
}
