/*
 * Pager adapter that keeps the home tabs in an AsyncListDiffer and creates one page fragment per
 * tab. updateFragments submits a new list, and the differ computes the changes before notifying
 * this adapter. getItemCount and createFragment then read the differ's current list.
 */
package cn.com.fentara.magazine.modul.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.AsyncListDiffer
import cn.com.fentara.magazine.model.home.HomeTab
import cn.com.fentara.magazine.modul.home.nowhome.HomeAllFragment
import cn.com.fentara.magazine.modul.home.nowhome.HomePictureFragment
import cn.com.fentara.magezine.ui.viewpager2.PCPagerFragmentAdapter

class HomeTabFragmentAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : PCPagerFragmentAdapter(fragmentManager, lifecycle) {

    private val mDiffer: AsyncListDiffer<HomeTab> = AsyncListDiffer(this, HomeTab.DIFF_CALLBACK)

    fun updateFragments(tabs: List<HomeTab>) {
        this.mDiffer.submitList(tabs)
    }

    override fun getItemCount(): Int {
        return mDiffer.currentList.size
    }

    override fun createFragment(position: Int): Fragment {
        val list = mDiffer.currentList
        when (position) {
            // Position 0 is the all-content page whatever the first tab is. Positions 1 to
            // lastIndex get a picture page for that tab's id, so with 3 tabs position 2 uses
            // list[2].id. Any other position throws.
            0 -> return HomeAllFragment()
            in 1..list.lastIndex -> return HomePictureFragment.newInstance(list[position].id)
            else -> throw Throwable("Fragment Not Found")
        }
    }

}
