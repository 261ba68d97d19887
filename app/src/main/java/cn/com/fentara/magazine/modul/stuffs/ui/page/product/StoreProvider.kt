/*
 * Returns the owner's ViewModelStore, resolving the lazy owner on the first call and not at
 * construction.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.product

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class StoreProvider(
    private val ownerLazy: Lazy<ViewModelStoreOwner>
): () -> ViewModelStore {

    override fun invoke() = ownerLazy.value.viewModelStore
}
