/*
 * Pushes a new tab list to the view: the tab layout shows each tab's name, and the fragment
 * adapter, if present, gets the same list.
 */
package cn.com.fentara.magazine.modul.home

import cn.com.fentara.magazine.databinding.FragmentHomeLayoutBinding
import cn.com.fentara.magazine.model.home.HomeTab

internal class HomeFragmentBindBottomTabList(
    private val binding: FragmentHomeLayoutBinding,
    private val fragment: HomeFragment
) : (List<HomeTab>) -> Unit {
    override fun invoke(homeTabs: List<HomeTab>) {
        binding.tlHome.tabs = homeTabs.map { it.name }
        fragment.fragAdapter?.updateFragments(homeTabs)
    }
}
