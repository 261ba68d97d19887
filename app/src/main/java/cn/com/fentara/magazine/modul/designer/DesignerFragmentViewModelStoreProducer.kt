/*
 * Hands out the ViewModelStore of the lazily resolved owner, so created ViewModels are kept in
 * that owner's store.
 */
package cn.com.fentara.magazine.modul.designer

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class DesignerFragmentViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    (() -> ViewModelStore)
{
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
