/*
 * Callable object that returns the activity's ViewModelStore on each call, so view models created
 * through it belong to that activity.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.preview

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

// 提供 Activity 的 ViewModelStore
class StuffPreviewViewModelStoreProducer(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
