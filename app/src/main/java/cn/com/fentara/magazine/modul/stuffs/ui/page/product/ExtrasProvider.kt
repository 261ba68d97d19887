/*
 * Supplies ViewModel creation extras on demand, resolving the lazy owner only when no explicit
 * producer is given.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.product

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
): () -> CreationExtras {

    // Explicit extras first, then the owner's default extras, else empty
    override fun invoke(): CreationExtras {
        // The owner is created only on this fallback path, and an owner without a default factory
        // yields Empty.
        return extrasProducer?.invoke()
            ?: (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }

}
