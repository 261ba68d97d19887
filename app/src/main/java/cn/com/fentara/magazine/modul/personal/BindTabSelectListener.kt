/*
 * Writes a selected index onto the tab widget, and that selectIndex is what BindTabChangeListener
 * compares later.
 */
package cn.com.fentara.magazine.modul.personal

import cn.com.fentara.magazine.databinding.FragmentPersonalLayoutBinding

internal class BindTabSelectListener(
    private val binding: FragmentPersonalLayoutBinding,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        binding.mPersonalTab.selectIndex = index
    }
}
