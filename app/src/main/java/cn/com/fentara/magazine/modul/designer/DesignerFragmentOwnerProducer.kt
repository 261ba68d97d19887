/*
 * Adapts an untyped producer into one that yields a ViewModelStoreOwner.
 */
package cn.com.fentara.magazine.modul.designer

import androidx.lifecycle.ViewModelStoreOwner

class DesignerFragmentOwnerProducer(private val ownerProducer: () -> Any?) :
    (() -> ViewModelStoreOwner)
{
    override fun invoke(): ViewModelStoreOwner {
        // A null or non-owner result throws at this cast.
        return ownerProducer() as ViewModelStoreOwner
    }
}
