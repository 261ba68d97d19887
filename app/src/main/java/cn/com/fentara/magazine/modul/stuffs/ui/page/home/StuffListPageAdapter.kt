/*
 * Feeds a pager with one StuffSubListFragment for each StuffType tab. Tab lists go to an
 * AsyncListDiffer, which diffs them in the background and then notifies this adapter. The item
 * count and fragment creation both read the differ's current list, so they reflect a submitted
 * list only after its diff has been applied.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil

import cn.com.fentara.magazine.modul.stuffs.model.StuffType
import cn.com.fentara.magazine.modul.stuffs.ui.page.sublist.StuffSubListFragment
import cn.com.fentara.magezine.ui.viewpager2.PCPagerFragmentAdapter

class StuffListPageAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    PCPagerFragmentAdapter(fragmentManager, lifecycle) {
    private val mDiffer = AsyncListDiffer(this, DIFF_CALLBACK)

    /**
     * The submitted list should not be mutated afterwards, because the differ compares against it.
     */
    fun updateFragments(tabs: List<StuffType>) {
        mDiffer.submitList(tabs)
    }

    override fun getItemCount(): Int {
        return mDiffer.currentList.size
    }

    override fun createFragment(position: Int): Fragment {
        // The position indexes the differ's current list, and the new fragment gets that type's id
        // and name.
        return StuffSubListFragment.newInstance(
            mDiffer.currentList[position].id,
            mDiffer.currentList[position].name
        )
    }


    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<StuffType> =
            object : DiffUtil.ItemCallback<StuffType>() {
                // Tabs count as the same item only when their ids match, so two types with null
                // ids also match.
                override fun areItemsTheSame(
                    oldItem: StuffType, newItem: StuffType
                ): Boolean {
                    return oldItem.id == newItem.id
                }

                // This relies on StuffType's equals to decide whether the tab needs rebinding.
                override fun areContentsTheSame(
                    oldItem: StuffType, newItem: StuffType
                ): Boolean {
                    return oldItem == newItem
                }
            }
    }
}
