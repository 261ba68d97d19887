/*
 * Shows advertisement banners in a RecyclerView on top of InfiniteAdapter, with one
 * ItemHomeTabAdBinding view holder per row. Each holder sets its two click listeners once, when it
 * is created. Those listeners read the advertisement stored by the latest bindTo. Both report to
 * the shared OnHomeTabAdClick: AD for a tap on the whole item, CANCEL for a tap on the close icon.
 */
package cn.com.fentara.magazine.modul.home.nowhome.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.com.fentara.magazine.common.libraries.photo.loadImage
import cn.com.fentara.magazine.common.listener.setOnThrottleClickListener
import cn.com.fentara.magazine.databinding.ItemHomeTabAdBinding
import cn.com.fentara.magazine.modul.ad.bean.Advertisement
import cn.com.fentara.magazine.modul.widget.InfiniteAdapter
import coil.size.Size

class HomeTabAdAdapter(
    private val onHomeTabAdClick: OnHomeTabAdClick,
) : InfiniteAdapter<Advertisement, HomeTabAdAdapter.HomeTabAdViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        HomeTabAdViewHolder.create(parent, onHomeTabAdClick)

    override fun onBindViewHolder(holder: HomeTabAdAdapter.HomeTabAdViewHolder, position: Int) {
        // getItem can yield null here, and the holder then keeps whatever it was bound to before.
        getItem(position)?.let { holder.bindTo(it) }
    }

    class HomeTabAdViewHolder(
        private val binding: ItemHomeTabAdBinding,
        private val onHomeTabAdClick: OnHomeTabAdClick
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Set by bindTo and null until the first bind, so a click before that reports nothing.
         */
        private var currentItem: Advertisement? = null

        init {
            binding.root.setOnThrottleClickListener {
                currentItem?.let {
                    onHomeTabAdClick.onItemClick(it, TabAdClickType.AD)
                }
            }

            binding.ivCancelAd.setOnThrottleClickListener {
                currentItem?.let {
                    onHomeTabAdClick.onItemClick(it, TabAdClickType.CANCEL)
                }
            }
        }

        fun bindTo(item: Advertisement) {
            currentItem = item
            // Requests the media at its original size rather than at the size of the view.
            binding.ivAd.loadImage(item.media) {
                size(Size.ORIGINAL)
            }
        }

        companion object {
            fun create(parent: ViewGroup, onItemClick: OnHomeTabAdClick): HomeTabAdViewHolder {
                val binding = ItemHomeTabAdBinding.inflate(LayoutInflater.from(parent.context),parent, false)
                return HomeTabAdViewHolder(
                    binding,
                    onItemClick
                )
            }
        }
    }
}
