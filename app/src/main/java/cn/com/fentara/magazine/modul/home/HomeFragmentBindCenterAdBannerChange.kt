/*
 * Listens for page changes on the center ad banner; when the banner is on screen, it logs and
 * calls HomeFragment.adBannerExpose with the adapter, the last-time and last-ad holders, the
 * fragment and the new position.
 */
package cn.com.fentara.magazine.modul.home

import cn.com.fentara.magazine.common.utils.LogUtils
import cn.com.fentara.magazine.common.utils.isInScreen
import cn.com.fentara.magazine.modul.ad.bean.Advertisement
import cn.com.fentara.magazine.modul.home.nowhome.adapter.HomeTabAdAdapter
import cn.com.fentara.magazine.modul.widget.OnPCBannerPositionChangeListener
import cn.com.fentara.magazine.modul.widget.PCBanner
import kotlin.jvm.internal.Ref

internal class HomeFragmentBindCenterAdBannerChange(
    private val banner: PCBanner,
    private val adapter: HomeTabAdAdapter,
    private val lastTime: Ref.LongRef,
    private val lastAd: Ref.ObjectRef<Advertisement>,
    private val fragment: HomeFragment
) : OnPCBannerPositionChangeListener {
    override fun onPageChange(position: Int) {
        // The Ref holders are mutable and can be shared between listeners; page changes while off
        // screen are skipped.
        if (banner.isInScreen()) {
            LogUtils.d(HomeFragment.TAG, "banner切换曝光")
            HomeFragment.adBannerExpose(
                adapter, lastTime, lastAd, fragment,
                position
            )
        }
    }
}
