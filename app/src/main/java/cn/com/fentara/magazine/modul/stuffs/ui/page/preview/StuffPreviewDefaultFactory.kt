/*
 * Callable object that returns the activity's default ViewModelProvider.Factory, read again on
 * each call rather than stored at construction.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.preview

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

// 提供 Activity 的默认 ViewModelProvider.Factory
class StuffPreviewDefaultFactory(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
