/*
 * Supplies the five pages of the collect pager, building a fresh fragment for each position
 * through that page's newInstance(). getItemCount and the when branches must change together: a
 * count above five would reach the else branch.
 */
package cn.com.fentara.magazine.modul.personal.collect

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import cn.com.fentara.magazine.modul.personal.collect.cases.CaseCollectCollectListFragment
import cn.com.fentara.magazine.modul.stuffs.ui.page.collect.StuffCollectFragment
import cn.com.fentara.magazine.modul.topic.collect.TrendCollectCollectListFragment
import cn.com.fentara.magezine.ui.viewpager2.PCPagerFragmentAdapter

class CollectListPageFragmentAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : PCPagerFragmentAdapter(fragmentManager, lifecycle) {
    /**
     * Pages in the order of the tabs of CollectPageTabLayout: case, stuff, picture, video, topic.
     */
    override fun createFragment(position: Int): Fragment {
        // A position outside 0..4 throws a Throwable, not an Exception, so a catch of Exception
        // around the pager would not stop it.
        return when (position) {
            0 -> CaseCollectCollectListFragment.newInstance()
            1 -> StuffCollectFragment.newInstance()
            2 -> PhotoCollectFragment.newInstance()
            3 -> VideoCollectFragment.newInstance()
            4 -> TrendCollectCollectListFragment.newInstance()
            else -> throw Throwable("Fragment Not Found")
        }
    }

    override fun getItemCount(): Int {
        return 5
    }
}
