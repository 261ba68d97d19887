/*
 * Supplies the four fragments of the main pager: home, designer, goods list and personal, created
 * at positions 0 to 3. MainActivity relies on this order for its page indices and fragment
 * lookups.
 */
package cn.com.fentara.magazine

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import cn.com.fentara.magazine.modul.designer.DesignerFragment
import cn.com.fentara.magazine.modul.home.HomeFragment
import cn.com.fentara.magazine.modul.personal.PersonalFragment
import cn.com.fentara.magazine.modul.stuffs.ui.page.home.StuffListFragment
import cn.com.fentara.magezine.ui.viewpager2.PCPagerFragmentAdapter

class MainTabFragmentAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : PCPagerFragmentAdapter(fragmentManager, lifecycle) {
    override fun getItemCount(): Int {
        // Must match the positions handled in createFragment and the indices used by MainActivity.
        return 4
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> {
                HomeFragment.newInstance()
            }
            1 -> {
                DesignerFragment()
            }
            2 -> {
                StuffListFragment.newInstance()
            }

            3 -> {
                PersonalFragment()
            }
            else -> {
                // Any position outside 0 to 3 throws here instead of returning a fragment.
                throw Throwable("Fragment Not Found")
            }
        }
    }
}
