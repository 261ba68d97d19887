/*
 * Shows a list of StuffProducts with one of two view holders, chosen by whether the product has an
 * award, and passes onProductClick to each holder. Rows are diffed by product id, and their
 * contents are compared with equals.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import cn.com.fentara.magazine.modul.stuffs.model.StuffProduct
import cn.com.fentara.magazine.modul.stuffs.ui.adapter.viewholder.StuffProductHasAwardViewHolder
import cn.com.fentara.magazine.modul.stuffs.ui.adapter.viewholder.StuffProductInterface
import cn.com.fentara.magazine.modul.stuffs.ui.adapter.viewholder.StuffProductNoAwardViewHolder

class StuffProductAdapter(private val onProductClick: (StuffProduct) -> Unit) :
    ListAdapter<StuffProduct, RecyclerView.ViewHolder>(ProductCallBack) {
    companion object {
        private const val TYPE_NO_AWARD = 0
        private const val TYPE_HAS_AWARD = 1
        private const val TYPE_NO_AWARD_SINGLE = 2
        private const val TYPE_HAS_AWARD_SINGLE = 3
        private val ProductCallBack = object : DiffUtil.ItemCallback<StuffProduct>() {
            override fun areItemsTheSame(oldItem: StuffProduct, newItem: StuffProduct): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: StuffProduct, newItem: StuffProduct): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A null or empty award gives TYPE_NO_AWARD; any other award gives TYPE_HAS_AWARD.
        return if (getItem(position).award.isNullOrEmpty()) TYPE_NO_AWARD else TYPE_HAS_AWARD
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than TYPE_NO_AWARD gets the award holder.
        return if (viewType == TYPE_NO_AWARD) StuffProductNoAwardViewHolder.create(
            parent,
            onProductClick
        )
        else StuffProductHasAwardViewHolder.create(parent, onProductClick)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val product = getItem(position)
        // A holder that does not implement StuffProductInterface is left unbound.
        if (holder is StuffProductInterface) {
            holder.bindTo(product)
        }
    }
}
