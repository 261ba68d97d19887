/*
 * Ties the center ad banner to the fragment lifecycle: on resume it calls
 * HomeFragment.adBannerExpose at the current position when the banner is on screen and registers
 * the scroll listener; on pause it removes that listener.
 */
package cn.com.fentara.magazine.modul.home

import android.view.ViewTreeObserver
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import cn.com.fentara.magazine.common.utils.LogUtils
import cn.com.fentara.magazine.common.utils.isInScreen
import cn.com.fentara.magazine.databinding.FragmentHomeLayoutBinding
import cn.com.fentara.magazine.modul.ad.bean.Advertisement
import cn.com.fentara.magazine.modul.home.nowhome.adapter.HomeTabAdAdapter
import cn.com.fentara.magazine.modul.widget.PCBanner
import kotlin.jvm.internal.Ref

class HomeFragmentBindCenterAdLifecycle(
    private val banner: PCBanner,
    private val binding: FragmentHomeLayoutBinding,
    private val scrollChangeListener: ViewTreeObserver.OnScrollChangedListener,
    private val adapter: HomeTabAdAdapter,
    private val lastTime: Ref.LongRef,
    private val lastAd: Ref.ObjectRef<Advertisement>,
    private val fragment: HomeFragment
) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Covers coming back to this page, as the log text says; the position is read from
        // binding.bnHomeAd rather than from banner.
        if (banner.isInScreen()) {
            LogUtils.d(HomeFragment.TAG, "切换其他页面回来曝光")

            HomeFragment.adBannerExpose(
                adapter, lastTime, lastAd, fragment,
                binding.bnHomeAd.currentPosition
            )
        }
        // Added on every resume and removed on every pause, so the listener is registered only
        // while resumed and is not stacked.
        banner.viewTreeObserver.addOnScrollChangedListener(scrollChangeListener)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        banner.viewTreeObserver.removeOnScrollChangedListener(scrollChangeListener)
    }

}
