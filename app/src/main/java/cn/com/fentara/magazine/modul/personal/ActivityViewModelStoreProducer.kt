/*
 * Returns the host activity's store on each call, so view models obtained through it are shared
 * across that activity's fragments.
 */
package cn.com.fentara.magazine.modul.personal

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/** Accesses activity.viewModelStore. */
internal class ActivityViewModelStoreProducer(private val fragment: Fragment) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
