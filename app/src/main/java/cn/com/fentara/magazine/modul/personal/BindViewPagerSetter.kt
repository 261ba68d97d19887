/*
 * Moves the pager to the given page without a scroll animation, jumping straight there even across
 * several pages.
 */
package cn.com.fentara.magazine.modul.personal

import cn.com.fentara.magazine.databinding.FragmentPersonalLayoutBinding

internal class BindViewPagerSetter(
    private val binding: FragmentPersonalLayoutBinding,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        binding.vpPerson.setCurrentItem(index, false)
    }
}
