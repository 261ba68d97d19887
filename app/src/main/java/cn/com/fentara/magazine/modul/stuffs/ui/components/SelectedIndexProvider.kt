/*
 * Wraps a fixed index as a () -> Int that returns it on each call.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.components

class SelectedIndexProvider(
    private val selectIndex: Int
) : () -> Int {
    override fun invoke(): Int = selectIndex
}
