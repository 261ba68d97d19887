/*
 * Shows paged collected videos as cards with a square cover, each card about half the screen
 * width. Paging supplies items through onBindViewHolder, which hands them to the holder's bindTo.
 * The holder remembers the bound item, so its click listener, set once at creation, passes that
 * item to the onClick callback given to the adapter.
 */
package cn.com.fentara.magazine.modul.personal.collect.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.libraries.photo.loadImage
import cn.com.fentara.magazine.common.utils.allCorner
import cn.com.fentara.magazine.modul.home.HomeModel
import cn.com.fentara.magezine.util.DisplayUtil

class VideoCollectAdapter(private val onClick: (HomeModel) -> Unit) :
    PagingDataAdapter<HomeModel, VideoCollectAdapter.VideoCollectViewHolder>(
        HomeModel.DIFF_CALLBACK
    ) {

    override fun onBindViewHolder(holder: VideoCollectViewHolder, position: Int) {
        // Null items, such as placeholders, are not bound.
        holder.bindTo(getItem(position) ?: return)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoCollectViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_collect_video, parent, false)

        // This is half the screen width after a 5dp gap. For a 1080px screen at density 3 that is
        // (1080 - 15) / 2 = 532px, which is then used as the cover height.
        val width = (DisplayUtil.getScreenWidth(parent.context) -
                DisplayUtil.dp2px(parent.context, 5f)) / 2

        return VideoCollectViewHolder(view, width, onClick)
    }

    inner class VideoCollectViewHolder(
        itemView: View,
        itemWidth: Int,
        private val onClick: (HomeModel) -> Unit
    ) :
        RecyclerView.ViewHolder(itemView) {
        private val ivCover = itemView.findViewById<ImageView>(R.id.iv_collect_video_cover)
        private val tvTitle = itemView.findViewById<TextView>(R.id.tv_collect_video_title)
        /**
         * This stays null until bindTo runs, so a click before the first bind does nothing.
         */
        private var currentItem: HomeModel? = null

        init {
            // Square cover: height follows the computed item width
            ivCover.layoutParams = ivCover.layoutParams.apply { height = itemWidth }
            itemView.allCorner(5)
            itemView.setOnClickListener {
                currentItem?.let {
                    onClick(it)
                }
            }
        }

        fun bindTo(item: HomeModel) {
            currentItem = item
            ivCover.loadImage(item.cover)
            tvTitle.text = item.title
        }
    }
}
