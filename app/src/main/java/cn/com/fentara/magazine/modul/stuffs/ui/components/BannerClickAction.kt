/*
 * Wraps a click callback and one banner into a no-argument function that passes that banner on.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.components

import cn.com.fentara.magazine.modul.stuffs.model.StuffBanner

private class BannerClickAction(
    private val onBannerClick: (StuffBanner) -> Unit,
    private val banner: StuffBanner
) : Function0<Unit> {
    override fun invoke() {
        onBannerClick(banner)
    }
}
