package cn.com.fentara.magezine.ui.viewpager2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * A FragmentStateAdapter that can hand back the page fragment it made for a position.
 */
abstract class PCPagerFragmentAdapter(
    private val fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /** The fragment shown at [index], or null while that page has not been made. */
    fun getFragmentByIndex(index: Int): Fragment? {
        if (index !in 0 until itemCount) return null
        // FragmentStateAdapter adds each page fragment under the tag "f" + its item id.
        return fragmentManager.findFragmentByTag("f${getItemId(index)}")
    }
}
