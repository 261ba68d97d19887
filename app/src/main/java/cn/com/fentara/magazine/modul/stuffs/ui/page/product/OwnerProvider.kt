/*
 * Turns an untyped producer into a ViewModelStoreOwner source by casting its result on each call.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.product

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProvider(
    private val ownerProducer: () -> Any?
): () -> ViewModelStoreOwner {

    override fun invoke() = ownerProducer() as ViewModelStoreOwner

}
