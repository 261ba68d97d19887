/*
 * A paging adapter that mixes two kinds of row: product entries (Stuff) and recommendation
 * entries. getItemViewType chooses the row kind from isRecommend, onCreateViewHolder builds the
 * matching holder, and onBindViewHolder hands that holder the matching half of the item. The
 * collect and like updaters first find a row by picId in the current snapshot. They then change
 * that Stuff's flag and count in place and call notifyItemChanged so the row is bound again.
 * DIFF_CALLBACK treats two items as the same only when they are the same kind and carry the same
 * id.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import cn.com.fentara.magazine.modul.app.AppRecommendConfig
import cn.com.fentara.magazine.modul.stuffs.model.Stuff
import cn.com.fentara.magazine.modul.stuffs.model.StuffRecommend
import cn.com.fentara.magazine.modul.stuffs.ui.StuffItemClick
import cn.com.fentara.magazine.modul.stuffs.ui.adapter.viewholder.StuffRecommendViewHolder
import cn.com.fentara.magazine.modul.stuffs.ui.adapter.viewholder.StuffViewHolder

/**
 * description 好物推荐Adapter
 */
class StuffRecommendAdapter(
    private val stuffItemClick: StuffItemClick,
    private val eventClick: (AppRecommendConfig, Int) -> Unit
) : PagingDataAdapter<StuffRecommend, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Chooses the bind call by the holder's class rather than by viewType. Product holders receive
     * item.stuff, and recommendation holders receive item.recommend plus the adapter position.
     * Null placeholder items are not bound at all.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (item != null) {
            if (holder is StuffViewHolder) {
                holder.bindTo(item.stuff!!)
            }
            if (holder is StuffRecommendViewHolder) {
                holder.bindTo(item.recommend!!, position)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any viewType other than TYPE_STUFF gets a recommendation holder.
        return if (viewType == TYPE_STUFF) {
            StuffViewHolder.create(parent, stuffItemClick)
        } else {
            StuffRecommendViewHolder.create(parent, eventClick)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return if (item!!.isRecommend) TYPE_RECOMMEND else TYPE_STUFF
    }

    /**
     * Finds the first snapshot entry whose stuff has this picId. Null placeholders never match.
     * The result is -1 when nothing matches, and the updaters below treat -1 as a no-op.
     */
    fun getIndexById(id: Int): Int = this.snapshot().indexOfFirst {
        it?.stuff?.picId == id
    }

    //好物收藏状态变化
    fun changeCollectStatus(stuff: Stuff, collectOrNoCollect: Boolean, newCount: Int? = null) {
        val index = getIndexById(stuff.picId)
        changeCollectStatus(index, collectOrNoCollect, newCount)
    }

    //好物收藏状态变化
    fun changeCollectStatus(position: Int, collectOrNoCollect: Boolean, newCount: Int? = null) {
        // A position of -1 means the row is not loaded, so nothing is changed and nothing is
        // redrawn.
        if (position == -1) return
        val data = this.snapshot()[position]
        data?.stuff?.apply {
            isCollect = collectOrNoCollect
            // A given newCount is stored exactly as passed. Without one, the count moves by one
            // and only that computed value is clamped at zero. For example, a count of 0 with an
            // un-collect gives -1, which is stored as 0.
            collectionCount = newCount ?: (if (collectOrNoCollect) {
                collectionCount + 1
            } else {
                collectionCount - 1
            }).run { if (this < 0) 0 else this }
        }
        notifyItemChanged(position)
    }

    //好物点赞状态变化
    fun changeLikeStatus(stuff: Stuff, likeOrDislike: Boolean, newCount: Int? = null) {
        val index = getIndexById(stuff.picId)
        changeLikeStatus(index, likeOrDislike, newCount)
    }

    //好物点赞状态变化
    fun changeLikeStatus(position: Int, likeOrDislike: Boolean, newCount: Int? = null) {
        if (position == -1) return
        val data = this.snapshot()[position]
        data?.stuff?.apply {
            isAgree = likeOrDislike
            // Follows the same rule as collecting: a given newCount is stored as passed, otherwise
            // the count moves by one and is clamped at zero. For example, a count of 3 with a
            // dislike becomes 2.
            agreeCount = newCount ?: (if (likeOrDislike) {
                agreeCount + 1
            } else {
                agreeCount - 1
            }).run { if (this < 0) 0 else this }
        }
        notifyItemChanged(position)
    }

    companion object {
        private const val TYPE_STUFF = 1

        private const val TYPE_RECOMMEND = 2

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<StuffRecommend>() {

            override fun areItemsTheSame(
                oldItem: StuffRecommend,
                newItem: StuffRecommend
            ): Boolean {
                // Items match only when both are recommendations with the same
                // appRecommenConfigId, or both are products with the same picId. A row that
                // changes kind is therefore reported as a removal plus an insertion.
                val isRecommend =
                    oldItem.isRecommend && newItem.isRecommend && oldItem.recommend?.appRecommenConfigId == newItem.recommend?.appRecommenConfigId
                val isStuff =
                    !oldItem.isRecommend && !newItem.isRecommend && oldItem.stuff?.picId == newItem.stuff?.picId
                return isRecommend || isStuff
            }

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(
                oldItem: StuffRecommend,
                newItem: StuffRecommend
            ): Boolean {
                // Content equality uses StuffRecommend's own equals, with the DiffUtilEquals lint
                // check suppressed.
                return oldItem == newItem
            }
        }
    }
}
