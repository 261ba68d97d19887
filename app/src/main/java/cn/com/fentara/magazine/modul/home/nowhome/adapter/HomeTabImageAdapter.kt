/*
 * Displays app recommendation covers in a RecyclerView built on InfiniteAdapter, inflating
 * item_home_tab_image for each holder. The holder keeps the config from its last bind and passes
 * it to the onClick lambda when the item view is clicked. As a result, a click reports the item
 * the row currently shows.
 */
package cn.com.fentara.magazine.modul.home.nowhome.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.libraries.photo.loadImage
import cn.com.fentara.magazine.common.listener.setOnThrottleClickListener
import cn.com.fentara.magazine.modul.app.AppRecommendConfig
import cn.com.fentara.magazine.modul.widget.InfiniteAdapter

class HomeTabImageAdapter(private val onClick: (AppRecommendConfig) -> Unit) :
    InfiniteAdapter<AppRecommendConfig, HomeTabImageAdapter.HomeTabImageViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): HomeTabImageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_home_tab_image, parent, false)
        return HomeTabImageViewHolder(view,onClick)
    }

    override fun onBindViewHolder(
        holder: HomeTabImageViewHolder,
        position: Int
    ) {
        getItem(position)?.let {
            holder.bindTo(it)
        }
    }

    inner class HomeTabImageViewHolder(itemView: View,private val onClick: (AppRecommendConfig) -> Unit) :
        RecyclerView.ViewHolder(itemView) {
        private val ivTabImage: ImageView = itemView.findViewById(R.id.iv_home_tab_image)
        /**
         * Null until bindTo runs, and the click listener ignores taps while it is null.
         */
        private var currentItem:AppRecommendConfig? = null

        init {
            itemView.setOnThrottleClickListener {
                currentItem?.let { onClick(it) }
            }
        }

        fun bindTo(item: AppRecommendConfig) {
            currentItem = item
            // A missing or zero defaultCoverImage falls back to the bundled default:
            // defaultCoverImage = 0 gives R.drawable.default_bbs_690x518, while a nonzero id is
            // used as is.
            val placeholder = item.defaultCoverImage?.takeIf { it != 0 } ?:
                R.drawable.default_bbs_690x518
            ivTabImage.loadImage(item.coverPicture){
                // The same drawable is shown while loading and when the load fails.
                placeholder(placeholder)
                error(placeholder)
            }
        }
    }
}
