/*
 * Renders browsing-history entries, choosing each row's layout from the HomeModel's type: type 1
 * gets a CaseViewHolder, type 2 gets a CmsViewHolder inflated from the CMS item layout, and any
 * other type gets an empty placeholder. ListAdapter diffs submitted lists with
 * HomeModel.DIFF_CALLBACK. Every holder receives the same click callback supplied by the owner.
 */
package cn.com.fentara.magazine.modul.personal.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.modul.home.HomeModel
import cn.com.fentara.magazine.modul.home.nowhome.adapter.CaseViewHolder
import cn.com.fentara.magazine.modul.home.nowhome.adapter.CmsViewHolder
import cn.com.fentara.magezine.util.DisplayUtil

class HistoryAdapter(private val onItemClick: (HomeModel) -> Unit) :
    ListAdapter<HomeModel, RecyclerView.ViewHolder>(HomeModel.DIFF_CALLBACK) {
    private val CASE_VIEW_TYPE = 1
    private val CMS_VIEW_TYPE = 2

    /**
     * Returns the model's type unchanged, so type values must match CASE_VIEW_TYPE and
     * CMS_VIEW_TYPE. A null item maps to -1, which falls into the placeholder branch.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return item?.type ?: -1
    }

    private fun getViewHolderView(parent: ViewGroup, @LayoutRes layout: Int): View {
        return LayoutInflater.from(parent.context).inflate(layout, parent, false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            CASE_VIEW_TYPE -> {
                viewHolder = CaseViewHolder.create(parent, onItemClick)
            }

            CMS_VIEW_TYPE -> {
                val view = getViewHolderView(parent, R.layout.item_home_cms)
                viewHolder = CmsViewHolder(view, onItemClick)
            }

            else -> {
                // Unknown types get a bare Space holder so the adapter does not fail on them.
                // onBindViewHolder matches neither holder class for it and leaves it untouched.
                val dummyView = Space(parent.context)
                viewHolder = object : RecyclerView.ViewHolder(dummyView) {}
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val spacing = 15
        // Each CMS card's width is half of the screen width minus 15 dp. For example, on a 1080 px
        // screen where 15 dp is 45 px, a card gets half of 1035 px.
        val screenWidth = DisplayUtil.getScreenWidth(holder.itemView.context) - DisplayUtil.dp2px(holder.itemView.context, spacing.toFloat())
        val spaceItemWidth =( screenWidth / 2)
        val item = getItem(position)
        if (item != null) {
            when (holder) {
                is CaseViewHolder -> {
                    holder.bindTo(item)
                }

                is CmsViewHolder -> {
                    holder.bindTo(item, spaceItemWidth)
                }
            }
        }
    }
}
