/*
 * Chooses the ViewModelProvider.Factory: the owner's default factory when the owner provides one,
 * else the given Fragment's own default factory.
 */
package cn.com.fentara.magazine.modul.designer

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class DesignerFragmentFactoryProducer(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : (() -> ViewModelProvider.Factory) {

    override fun invoke(): ViewModelProvider.Factory {
        // The Lazy resolves the owner on the first read, and later calls reuse that same instance.
        val owner = ownerDelegate.value

        // 如果 owner 实现了 HasDefaultViewModelProviderFactory 并返回了非空工厂，
        // 那么ViewModel将使用 owner 的工厂来创建
        return (owner as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory
            ?: thisViewModels
                .defaultViewModelProviderFactory  // 兜底
    }

}
