/*
 * Reacts to one-off home view events: after a RefreshSuccess event, if the ad banner is on screen,
 * it logs and calls HomeFragment.adBannerExpose at the banner's current position.
 */
package cn.com.fentara.magazine.modul.home

import cn.com.fentara.magazine.common.utils.LogUtils
import cn.com.fentara.magazine.common.utils.isInScreen
import cn.com.fentara.magazine.databinding.FragmentHomeLayoutBinding
import cn.com.fentara.magazine.modul.ad.bean.Advertisement
import cn.com.fentara.magazine.modul.home.nowhome.HomeViewEvent
import cn.com.fentara.magazine.modul.home.nowhome.adapter.HomeTabAdAdapter
import kotlin.jvm.internal.Ref

internal class HomeFragmentBindCenterAdRefresh(
    private val binding: FragmentHomeLayoutBinding,
    private val adapter: HomeTabAdAdapter,
    private val lastTime: Ref.LongRef,
    private val lastAd: Ref.ObjectRef<Advertisement>,
    private val fragment: HomeFragment

) : (HomeViewEvent) -> Unit {
    override fun invoke(event: HomeViewEvent) {
        // Any other HomeViewEvent is ignored.
        if (event == HomeViewEvent.RefreshSuccess) {
            // An off-screen banner gets no exposure call, matching the page-change and resume
            // paths, which apply the same isInScreen check.
            if (binding.bnHomeAd.isInScreen()) {
                LogUtils.d(HomeFragment.TAG, "刷新曝光")
                HomeFragment.adBannerExpose(
                    adapter, lastTime, lastAd, fragment,
                    binding.bnHomeAd.currentPosition
                )
            }
        }
    }
}
