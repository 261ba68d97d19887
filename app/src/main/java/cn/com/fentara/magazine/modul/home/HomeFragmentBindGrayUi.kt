/*
 * Applies the gray flag to the whole home layout by passing the binding root to changeGrayUI.
 */
package cn.com.fentara.magazine.modul.home

import cn.com.fentara.magazine.common.utils.changeGrayUI
import cn.com.fentara.magazine.databinding.FragmentHomeLayoutBinding

internal class HomeFragmentBindGrayUi(
    private val binding: FragmentHomeLayoutBinding
) : (Boolean) -> Unit {


    override fun invoke(isGray: Boolean) {
        changeGrayUI(isGray, binding.root)
    }
}
