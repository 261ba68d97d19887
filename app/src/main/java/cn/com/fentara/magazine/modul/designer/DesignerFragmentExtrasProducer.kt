/*
 * Yields the CreationExtras used to build a ViewModel, as a function object. A non-null result
 * from the given producer wins; otherwise the owner's default extras are used, and an empty set is
 * the last resort.
 */
package cn.com.fentara.magazine.modul.designer

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class DesignerFragmentExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : (() -> CreationExtras) {
    override fun invoke(): CreationExtras {
        // 如果外部提供了自定义的 CreationExtras Producer，并且它返回了一个非空的值
        if (extrasProducer != null) {
            extrasProducer()?.let { return it }
        }

        // 如果外部没有提供，或者提供的Producer返回了null，
        // 我们就检查 owner 是否实现了 HasDefaultViewModelProviderFactory
        val viewModelStoreOwner = ownerDelegate.value

        // 如果 owner 实现了这个接口，就获取它的 defaultViewModelCreationExtras
        return if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
            viewModelStoreOwner.defaultViewModelCreationExtras
        } else {
            // 否则，提供一个空的 CreationExtras 作为保底
            CreationExtras.Empty
        }
    }
}
