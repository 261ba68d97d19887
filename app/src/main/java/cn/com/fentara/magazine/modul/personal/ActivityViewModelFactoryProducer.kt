/*
 * Supplies the host activity's default factory only when invoked; requireActivity throws if the
 * fragment is not attached at that moment.
 */
package cn.com.fentara.magazine.modul.personal

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** Accesses activity.defaultViewModelProviderFactory. */
internal class ActivityViewModelFactoryProducer(private val fragment: Fragment) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
