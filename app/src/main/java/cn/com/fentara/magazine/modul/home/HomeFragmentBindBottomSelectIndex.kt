/*
 * Applies the selected tab index to both the tab layout and the pager, jumping the pager without
 * smooth scrolling.
 */
package cn.com.fentara.magazine.modul.home

import cn.com.fentara.magazine.databinding.FragmentHomeLayoutBinding

/**
 * 底部推荐tab 选项
 */
internal class HomeFragmentBindBottomSelectIndex(
    private val binding: FragmentHomeLayoutBinding
) : (Int) -> Unit {
    override fun invoke(selectTab: Int) {
        binding.tlHome.selectIndex = selectTab
        binding.vpHome.setCurrentItem(selectTab, false)
    }
}
