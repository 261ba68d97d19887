/*
 * Fills the center image banner with recommend pictures and turns auto play off while loading.
 */
package cn.com.fentara.magazine.modul.home

import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.databinding.FragmentHomeLayoutBinding
import cn.com.fentara.magazine.modul.app.AppRecommendConfig
import cn.com.fentara.magazine.modul.home.nowhome.adapter.HomeTabImageAdapter

/**
 * 滑块
 */
internal class HomeFragmentBindCenterBannerList(
    private val adapter: HomeTabImageAdapter,
    private val binding: FragmentHomeLayoutBinding
) : (List<AppRecommendConfig>, Boolean) -> Unit {
    override fun invoke(pic: List<AppRecommendConfig>, isLoading: Boolean) {
        // An empty list becomes one AppRecommendConfig with only the default cover drawable set,
        // so the banner still has a single item.
        val recommendPics = pic.ifEmpty {
            arrayListOf(AppRecommendConfig(defaultCoverImage = R.drawable.ic_home_banner_default_cover))
        }
        adapter.setList(recommendPics)
        binding.bnHomeImage.isAutoPlay = !isLoading
    }
}
