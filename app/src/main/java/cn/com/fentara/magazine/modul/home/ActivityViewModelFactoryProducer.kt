/*
 * Returns the host activity's default view-model factory, so view models requested through it are
 * built the same way the activity builds its own.
 */
package cn.com.fentara.magazine.modul.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProducer(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory{
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
