/*
 * Supplies the CreationExtras used when a view model is created for the given activity.
 */
package cn.com.fentara.magazine.modul.topic.post

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

// CreationExtras 提供
class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // With no producer given, the activity's default extras are returned instead.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
