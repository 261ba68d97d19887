/*
 * Binds paged drafts to card rows and reports taps back through one callback, together with which
 * control was tapped. Each view holder wires its three click listeners once, at creation. Each
 * listener reads the draft the holder was last bound to, so a recycled holder reports the right
 * item. getIndexById finds a draft's position in the currently loaded snapshot.
 */
package cn.com.fentara.magazine.modul.personal.draft

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.libraries.photo.loadImage
import cn.com.fentara.magazine.common.listener.setOnThrottleClickListener
import cn.com.fentara.magazine.common.utils.allCorner
import cn.com.fentara.magazine.databinding.ItemMyDraftBinding
import cn.com.fentara.magazine.modul.personal.draft.bean.Draft

class MyDraftAdapter(
    private val onClickListener: (Draft, MyDraftClickType) -> Unit
) : PagingDataAdapter<Draft, MyDraftAdapter.MyDraftViewHolder>(Draft.DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyDraftViewHolder {
        val binding = ItemMyDraftBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyDraftViewHolder(binding, onClickListener)
    }

    override fun onBindViewHolder(holder: MyDraftViewHolder, position: Int) {
        // getItem returns null for a placeholder position; such a holder keeps whatever it was
        // last bound to.
        val data = getItem(position)
        data?.let { holder.bindTo(it) }
    }

    inner class MyDraftViewHolder(
        private val binding: ItemMyDraftBinding,
        onClickListener: (Draft, MyDraftClickType) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        private var currentItem: Draft? = null

        fun bindTo(item: Draft) {
            // Stored so that the listeners set once in init act on the draft currently shown.
            this.currentItem = item

            with(binding.ivCover) {
                allCorner(10)
                loadImage(item.imageUrl) {
                    placeholder(R.drawable.design_case_cover)
                    error(R.drawable.design_case_cover)
                }
            }

            with(binding.ivTypeLabel) {
                // Every branch sets visibility because a recycled holder may still show the label
                // from a previous row; only types 1 and 2 get a label.
                when (item.spaceType) {
                    1 -> {
                        visibility = View.VISIBLE
                        setImageResource(R.mipmap.zzkj)
                    }

                    2 -> {
                        visibility = View.VISIBLE
                        setImageResource(R.mipmap.sykj)
                    }

                    else -> {
                        visibility = View.GONE
                    }
                }
            }

            with(binding.tvTitle) {
                text = item.title
            }

            with(binding.tvDate) {
                text = item.lastReleaseTime
            }

            with(binding.ivEditTag) {
                // Set both ways for the same recycling reason.
                visibility = if (item.editTag == 1) View.VISIBLE else View.GONE
            }
        }


        init {
            binding.root.allCorner(5)

            binding.root.setOnThrottleClickListener {
                // currentItem is null until the first bind, so taps before then are ignored.
                currentItem?.let { onClickListener(it, MyDraftClickType.Normal) }
            }
            with(binding.tvEdit) {
                setOnThrottleClickListener {
                    currentItem?.let { onClickListener(it, MyDraftClickType.Edit) }
                }
            }

            with(binding.tvDelete) {
                setOnThrottleClickListener {
                    currentItem?.let { onClickListener(it, MyDraftClickType.Delete) }
                }
            }
        }
    }

    /**
     * 获取`id`在列表中的位置
     * @param id 主键id
     */
    fun getIndexById(id: Int) = snapshot().indexOfFirst { it?.id == id }


}
