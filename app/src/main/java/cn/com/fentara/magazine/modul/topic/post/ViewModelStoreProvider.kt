/*
 * A function object returning the activity's ViewModelStore, so view models obtained through it
 * share that activity's lifetime.
 */
package cn.com.fentara.magazine.modul.topic.post

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

// ViewModelStore 提供
class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
