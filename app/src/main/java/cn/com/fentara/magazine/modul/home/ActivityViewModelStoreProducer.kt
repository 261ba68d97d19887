/*
 * Hands out the host activity's view-model store, so view models obtained through it are shared
 * with that activity rather than scoped to the fragment.
 */
package cn.com.fentara.magazine.modul.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
