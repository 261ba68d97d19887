/*
 * Delegated Int property for the status bar height. When the value changes, it logs the new height
 * and pads the top of the home fragment's root view by that amount.
 */
package cn.com.fentara.magazine.modul.home

import androidx.core.view.updatePadding
import cn.com.fentara.magazine.common.utils.LogUtils
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class StatusBarHeightObservable(initialValue: Int, private val fragment: HomeFragment) : ObservableProperty<Int>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        // Assigning the same value is ignored, so setting 48 twice pads only once.
        if (oldValue != newValue) {
            LogUtils.d(HomeFragment.TAG, "状态栏高度:" + newValue)
            fragment.binding.root.updatePadding(top = newValue)
        }
    }

}
