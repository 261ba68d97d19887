/*
 * Tells a listener that an item moved between two list positions.
 */
package cn.com.fentara.magazine.modul.common.callback

interface OnItemPositionListener {

    fun onItemSwap(from: Int, target: Int)
}
