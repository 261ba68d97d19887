/*
 * Callback that PCBanner invokes with the new zero-based real page index.
 */
package cn.com.fentara.magazine.modul.widget

interface OnPCBannerPositionChangeListener {
    fun onPageChange(index: Int)
}
