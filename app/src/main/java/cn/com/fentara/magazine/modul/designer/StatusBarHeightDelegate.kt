/*
 * Observable Int property that sets the fragment root view's top padding to each new status bar
 * height, and logs that height.
 */
package cn.com.fentara.magazine.modul.designer

import androidx.core.view.updatePadding

import cn.com.fentara.magazine.common.utils.LogUtils

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * 状态栏高度监听器
 */
class StatusBarHeightDelegate(
    initialValue: Int,
    private val fragment: DesignerFragment
) : ObservableProperty<Int>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        // Equal reassignments do nothing, and the initial value is never applied, since
        // afterChange runs only on assignment.
        if (oldValue != newValue) {
            LogUtils.d("DesignerFragment", "状态栏高度:$newValue")
            fragment.binding.root.updatePadding(top = newValue)
        }
    }
}
