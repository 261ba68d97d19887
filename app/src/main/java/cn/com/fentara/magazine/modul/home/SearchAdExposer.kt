/*
 * Shows one search-box ad as the search hint text and reports its exposure.
 */
package cn.com.fentara.magazine.modul.home

import cn.com.fentara.magazine.common.utils.isInScreen
import cn.com.fentara.magazine.databinding.FragmentHomeLayoutBinding
import cn.com.fentara.magazine.modul.ad.bean.Advertisement

/**
 * 搜索框可见时展示广告文案并上报曝光
 *
 */
class SearchAdExposer(
    private val binding: FragmentHomeLayoutBinding,
    private val fragment: HomeFragment
) : suspend (Advertisement) -> Unit {
    override suspend fun invoke(advertisement: Advertisement) {
        // An off-screen ad is dropped: the text stays unchanged and no exposure is reported, so
        // exposures only count visible ads.
        if (binding.tvHomeSearch.isInScreen()) {
            binding.tvHomeSearch.text = advertisement.media ?: "室内设计师"
            fragment.adHelper.adExpose(advertisement)
        }
    }
}
