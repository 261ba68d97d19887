/*
 * Delegated Int property whose setter pushes a new status bar height into three views. It sets the
 * spacer height and the app bar's top padding, and sizes the top cover to 159dp plus the status
 * bar height.
 */
package cn.com.fentara.magazine.modul.personal

import android.view.ViewGroup
import androidx.core.view.updateLayoutParams

import cn.com.fentara.magazine.common.utils.LogUtils
import cn.com.fentara.magezine.util.DisplayUtil

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/** Resizes the status bar spacer, app bar padding and top cover when the status bar height changes. */
internal class StatusBarHeightObserver(
    initialValue: Int,
    private val fragment: PersonalFragment,
) : ObservableProperty<Int>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        // Equal values return early, so assigning the same height again triggers no relayout.
        if (oldValue == newValue) return
        LogUtils.d("PersonalFragment", "状态栏高度:$newValue")
        fragment.binding.vPersonalStatusBlock.updateLayoutParams { height = newValue }
        fragment.binding.ablPersonal.setPadding(
            fragment.binding.ablPersonal.paddingLeft,
            newValue,
            fragment.binding.ablPersonal.paddingRight,
            fragment.binding.ablPersonal.paddingBottom,
        )
        // For example, at density 3 with a 72px status bar, 159dp becomes 477px and the cover
        // height becomes 549px.
        fragment.binding.mTopCover.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            height = DisplayUtil.dp2px(
                fragment.requireContext(),
                159f,
            ) + newValue
        }
    }
}
