/*
 * Shows top navigation entries as equal-width cells, each with a title and a drawable icon, and
 * reports taps to the supplied callback. ListAdapter diffs submitted lists with the item's
 * callback. Each holder remembers its bound item, so the click listener set once at creation sends
 * the current entry.
 */
package cn.com.fentara.magazine.modul.home.nowhome

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.libraries.photo.loadImage
import cn.com.fentara.magazine.common.listener.setOnThrottleClickListener
import cn.com.fentara.magezine.util.DisplayUtil

class HomeTopNavigationAdapter(
    private val onClick: (HomeTopNavigationItem) -> Unit
) :
    ListAdapter<HomeTopNavigationItem, HomeTopNavigationAdapter.HomeTopNavigationViewHolder>(
        HomeTopNavigationItem.DIFF_CALLBACK
    ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeTopNavigationViewHolder {
        // Width is fixed from itemCount when the holder is created, with integer division: a
        // 1080px screen minus 32dp at density 3 (96px), over 4 items, gives 246px. Holders are not
        // resized if the count later changes.
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_home_top_navigation, parent, false)

        // 各项平分屏幕宽度（减去左右边距）
        itemView.layoutParams.width =
            (DisplayUtil.getScreenWidth(parent.context) - DisplayUtil.dp2px(parent.context, 32f)) /
                    itemCount

        return HomeTopNavigationViewHolder(itemView, onClick)
    }

    override fun onBindViewHolder(holder: HomeTopNavigationViewHolder, position: Int) {
        holder.bindTo(getItem(position))
    }

    inner class HomeTopNavigationViewHolder(
        itemView: View,
        onClick: (HomeTopNavigationItem) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val tvNavigationTitle: TextView = itemView.findViewById(R.id.tv_home_top_navigation)
        private val imgNavigation: ImageView = itemView.findViewById(R.id.img_home_top_navigation)
        /**
         * This stays null until the first bind, so a tap before binding does nothing.
         */
        private var currentItem: HomeTopNavigationItem? = null

        init {
            itemView.setOnThrottleClickListener {
                currentItem?.let(onClick)
            }
        }

        fun bindTo(item: HomeTopNavigationItem) {
            currentItem = item
            tvNavigationTitle.text = item.title
            imgNavigation.loadImage(item.icon)
        }
    }
}
