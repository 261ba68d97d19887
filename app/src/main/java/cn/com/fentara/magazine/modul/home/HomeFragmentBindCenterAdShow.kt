/*
 * Shows the center ad banner from ad data: the banner is visible only when the list is non-empty,
 * the adapter takes the list, and auto play stops while loading.
 */
package cn.com.fentara.magazine.modul.home

import androidx.core.view.isVisible
import cn.com.fentara.magazine.databinding.FragmentHomeLayoutBinding
import cn.com.fentara.magazine.modul.ad.bean.Advertisement
import cn.com.fentara.magazine.modul.home.nowhome.adapter.HomeTabAdAdapter

internal class HomeFragmentBindCenterAdShow(
    private val binding: FragmentHomeLayoutBinding,
    private val adapter: HomeTabAdAdapter
) : (List<Advertisement>, Boolean) -> Unit {
    override fun invoke(adData: List<Advertisement>, isLoading: Boolean) {
        binding.bnHomeAd.isVisible = adData.isNotEmpty()
        adapter.setList(adData)
        binding.bnHomeAd.isAutoPlay = !isLoading
    }
}
