/*
 * Supplies the ViewModelProvider.Factory used to build the dialog's view models, as a function
 * called with no arguments.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.product

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Because ownerDelegate is Lazy, the owner is resolved on the first invoke rather than at
 * construction.
 */
internal class ProductDetailDialogViewModelFactory(val thisViewModels: Fragment, val ownerDelegate: Lazy<ViewModelStoreOwner>):()-> ViewModelProvider.Factory{
    override fun invoke(): ViewModelProvider.Factory {
        // Prefer the owner's default factory, fall back to the fragment's own
        val factoryPromise = ownerDelegate.value.let { owner ->
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: thisViewModels.defaultViewModelProviderFactory
        }
        // Nothing is cached here, so each invoke reads the default factory again.
        return factoryPromise
    }
}
