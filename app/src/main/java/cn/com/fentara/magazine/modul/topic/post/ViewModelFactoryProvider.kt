/*
 * A function object that hands out the activity's default ViewModelProvider.Factory, reading it
 * from the activity on each call.
 */
package cn.com.fentara.magazine.modul.topic.post

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

// ViewModelFactory 提供
class ViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
