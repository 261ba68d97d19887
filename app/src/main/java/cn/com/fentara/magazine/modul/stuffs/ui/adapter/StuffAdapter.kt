/*
 * Pages Stuff items into StuffViewHolders that all share one StuffItemClick, and lets callers
 * change a stuff's collect or like state in place. Items are matched by picId. The Stuff-based
 * overloads find the index with getIndexById, a linear scan of the current snapshot, and pass it
 * on. The position-based overloads change the fields of the Stuff at that index, then call
 * notifyItemChanged so it is bound again.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.adapter

import android.view.ViewGroup

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil

import cn.com.fentara.magazine.modul.stuffs.model.Stuff
import cn.com.fentara.magazine.modul.stuffs.ui.StuffItemClick
import cn.com.fentara.magazine.modul.stuffs.ui.adapter.viewholder.StuffViewHolder

/**
 * Description: 爆料PagingAdapter
 */
class StuffAdapter(private val stuffItemClick: StuffItemClick) :
        PagingDataAdapter<Stuff, StuffViewHolder>(STUFF_DIFF_CALLBACK) {

    companion object {
        /**
         * 判断两个Stuff是同一个item
         */
        private val STUFF_DIFF_CALLBACK = object : DiffUtil.ItemCallback<Stuff>() {
            // Two items count as the same row when their picIds are equal, so a changed item keeps
            // its row instead of being removed and inserted.
            override fun areItemsTheSame(oldItem: Stuff, newItem: Stuff): Boolean =
                    oldItem.picId == newItem.picId

            /**
             * 在判断的两个pik相同后，判断内容是否一样
             */
            override fun areContentsTheSame(oldItem: Stuff, newItem: Stuff): Boolean =
                    oldItem == newItem
        }
    }

    override fun onBindViewHolder(holder: StuffViewHolder, position: Int) {
        // getItem returns null for a placeholder that has not loaded yet, and binding is skipped
        // in that case.
        getItem(position)?.also { stuff ->
            holder.bindTo(stuff)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StuffViewHolder {
        return StuffViewHolder.create(parent, stuffItemClick)
    }

    /**
     * Returns the first index whose stuff has this picId, or -1 if none matches; null placeholders
     * never match.
     */
    fun getIndexById(id: Int): Int {
        snapshot().forEachIndexed { index, stuff ->
            if (stuff?.picId == id) return index
        }
        return -1
    }

    fun changeCollectStatus(stuff: Stuff, collectOrNoCollect: Boolean, newCount: Int? = null) {
        changeCollectStatus(getIndexById(stuff.picId), collectOrNoCollect, newCount)
    }

    /**
     * 修改item状态
     */
    fun changeCollectStatus(position: Int, collectOrNoCollect: Boolean, newCount: Int? = null) {
        // -1 means the stuff is not in the snapshot, so nothing changes and no notify is sent.
        if (position == -1) return
        with(snapshot()[position]) {
            if (this != null) {
                isCollect = collectOrNoCollect
                // A count passed by the caller is used as it is; without one the count moves by
                // one.
                if (newCount != null) {
                    collectionCount = newCount
                } else {
                    val realAgreeCount =
                        if (collectOrNoCollect) {
                            collectionCount + 1
                        } else {
                            collectionCount - 1
                        }
                    // Clamps the count at zero, e.g. uncollecting when collectionCount is 0 gives
                    // -1, which is stored as 0.
                    collectionCount = if (realAgreeCount < 0) 0 else realAgreeCount
                }
            }
        }
        // Runs even when the slot holds a null placeholder, so that row is simply rebound.
        notifyItemChanged(position)
    }

    fun changeLikeStatus(stuff: Stuff, likeOrDislike: Boolean, newCount: Int? = null) {
        changeLikeStatus(getIndexById(stuff.picId), likeOrDislike, newCount)
    }

    /**
     * Same steps as changeCollectStatus, applied to isAgree and agreeCount, with the count again
     * clamped at zero.
     */
    fun changeLikeStatus(position: Int, likeOrDislike: Boolean, newCount: Int? = null) {
        if (position == -1) return
        with(snapshot()[position]) {
            if (this != null) {
                isAgree = likeOrDislike
                if (newCount != null) {
                    agreeCount = newCount
                } else {
                    val realAgreeCount =
                        if (likeOrDislike) {
                            agreeCount + 1
                        } else {
                            agreeCount - 1
                        }
                    agreeCount = if (realAgreeCount < 0) 0 else realAgreeCount
                }
            }
        }
        notifyItemChanged(position)
    }
}
