/*
 * Switches pull-to-refresh on srlHome on or off as the AppBar state changes.
 */
package cn.com.fentara.magazine.modul.home

import cn.com.fentara.magazine.common.listener.AppBarStateChangeListener
import cn.com.fentara.magazine.databinding.FragmentHomeLayoutBinding

import com.google.android.material.appbar.AppBarLayout

/**
 * 仅在 AppBar 完全展开时允许下拉刷新
 *
 */
class RefreshAppBarListener(
    private val binding: FragmentHomeLayoutBinding
) : AppBarStateChangeListener() {

    override fun onStateChanged(appBarLayout: AppBarLayout, state: State?, verticalOffset: Int) {
        // A null state leaves the setting as it was, and any state other than EXPANDED, such as a
        // partial collapse, turns refresh off.
        state?.let { binding.srlHome.setEnableRefresh(it == State.EXPANDED) }
    }

}
