/*
 * Forwards a bottom tag click to the view model as ChangeTab, the same action that a tap on a new
 * tab dispatches.
 */
package cn.com.fentara.magazine.modul.home

import cn.com.fentara.magazine.modul.home.nowhome.HomeViewAction
import cn.com.fentara.magazine.ui.component.TagBottomClickListener

internal class HomeFragmentBindBottomTagClick(
    private val fragment: HomeFragment
) : TagBottomClickListener {

    override fun tagClick(index: Int) {
        fragment.mViewModel.dispatch(HomeViewAction.ChangeTab(index))
    }
}
