/*
 * Maps pager positions to new fragment instances. Position 0 gives CollectListFragment, 1 gives
 * TrendListFragment and 2 gives HistoryFragment.
 */
package cn.com.fentara.magazine.modul.personal

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import cn.com.fentara.magazine.modul.personal.collect.CollectListFragment
import cn.com.fentara.magazine.modul.personal.history.HistoryFragment
import cn.com.fentara.magazine.modul.topic.list.TrendListFragment
import cn.com.fentara.magezine.ui.viewpager2.PCPagerFragmentAdapter

class PersonalFragmentAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : PCPagerFragmentAdapter(fragmentManager, lifecycle) {
    /**
     * Each call creates a new fragment, and any position outside 0..2 throws a Throwable.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> CollectListFragment()
            1 -> TrendListFragment()
            2 -> HistoryFragment()
            else -> throw Throwable("Fragment Not Found")
        }
    }

    /**
     * This count must stay in step with the branches of createFragment, or the pager will ask for
     * a position that throws.
     */
    override fun getItemCount(): Int {
        return 3
    }
}
