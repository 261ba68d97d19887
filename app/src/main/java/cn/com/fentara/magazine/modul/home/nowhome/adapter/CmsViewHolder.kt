/*
 * Fills a CMS card from an inflated layout. The views are looked up once, bindTo fills them from a
 * HomeModel and records it, and the click listener set in init passes on whichever item was bound
 * last.
 */
package cn.com.fentara.magazine.modul.home.nowhome.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.libraries.photo.loadImage
import cn.com.fentara.magazine.common.listener.setOnThrottleClickListener
import cn.com.fentara.magazine.common.utils.allCorner
import cn.com.fentara.magazine.modul.home.HomeModel

/**
 * 精选
 *
 */

class CmsViewHolder(itemView: View, private val onItemClick: (HomeModel) -> Unit) : RecyclerView.ViewHolder(itemView) {
    private val ivCover: ImageView = itemView.findViewById(R.id.mCoverIv)
    private val tvTitle: TextView = itemView.findViewById(R.id.mTitleTv)
    private val tvSign = itemView.findViewById<TextView>(R.id.mSignTv1)
    private val tvName = itemView.findViewById<TextView>(R.id.mNameTv)

    /**
     * This is null until the first bindTo, so a tap before binding does nothing.
     */
    private var currentItem: HomeModel? = null

    init {
        itemView.allCorner(5)
        itemView.setOnThrottleClickListener {
            currentItem?.let { onItemClick(it) }
        }
    }

    fun bindTo(item: HomeModel, itemWidth: Int) {
        currentItem = item
        tvTitle.text = item.title
        tvName.text = item.name
        ivCover.loadImage(item.cover)
        // Only the part before the first ';' is shown as the tag
        val cmsTag = item.cmsTag.takeIf { it.isNotBlank() }
            ?.let { if (it.contains(";")) it.split(";").toTypedArray().firstOrNull() else it } ?: ""
        // A tag "a;b" shows "a". A blank tag, or one starting with ";", leaves empty text and
        // hides the label.
        tvSign.text = cmsTag
        tvSign.visibility = if (cmsTag.isBlank()) View.GONE else View.VISIBLE
        // The cover is square: an itemWidth of 300 gives a 300×300 image in the same units as
        // itemWidth.
        ivCover.layoutParams = ivCover.layoutParams.also {
            it.width = itemWidth
            it.height = itemWidth
        }
    }

}
