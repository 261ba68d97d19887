/*
 * Binds one Stuff into a card: a labelled image, share, like and collect buttons with counts, a
 * product area, a title and a text block. Every tap is forwarded to the StuffItemClick given at
 * construction, along with the item, a product or a position. Products appear as a single Compose
 * card when there is exactly one, and otherwise in a horizontal RecyclerView whose adapter is
 * built once per holder. The shared product click reads currentItem, so it always follows the most
 * recent bindTo call.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.Modifier
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.listener.setOnThrottleClickListener
import cn.com.fentara.magazine.common.listener.throttleClickable
import cn.com.fentara.magazine.common.utils.allCorner
import cn.com.fentara.magazine.common.utils.expand
import cn.com.fentara.magazine.databinding.ItemStuffBinding
import cn.com.fentara.magazine.modul.stuffs.model.Stuff
import cn.com.fentara.magazine.modul.stuffs.model.StuffProduct
import cn.com.fentara.magazine.modul.stuffs.ui.StuffItemClick
import cn.com.fentara.magazine.modul.stuffs.ui.adapter.StuffProductAdapter
import cn.com.fentara.magazine.modul.stuffs.ui.components.HasAwardProductHorizontal
import cn.com.fentara.magazine.modul.stuffs.ui.components.NoAwardProductHorizontal
import cn.com.fentara.magazine.modul.stuffs.ui.components.StuffLabel
import cn.com.fentara.magezine.ui.recyclerview.LinearSpacingItemDecoration
import cn.com.fentara.magezine.util.DisplayUtil

class StuffViewHolder(
    private val binding: ItemStuffBinding,
    private val stuffItemClick: StuffItemClick
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Replaced on every bindTo and read only when a click fires, so a recycled holder reports the
     * picId of the item it now shows; it is null before the first bind.
     */
    private var currentItem: Stuff? = null

    /**
     * Used by both the adapter and the single-product card, and sends a different source string
     * than the label click path.
     */
    private val productClick: (StuffProduct) -> Unit = {
        stuffItemClick.openProjectDialog(it, currentItem?.picId, "展示框")
    }

    /**
     * Built once per holder and reused across binds; only submitList changes per item.
     */
    private val productAdapter = StuffProductAdapter(productClick)

    /**
     * Runs once per holder, so bindTo only has to swap data and adjust the list height.
     */
    init {
        binding.root.allCorner(9.6f)
        binding.rvStuffProducts.let { productsList ->
            productsList.isNestedScrollingEnabled = false
            productsList.layoutManager = LinearLayoutManager(productsList.context, LinearLayoutManager.HORIZONTAL, false)
            productsList.adapter = productAdapter
            productsList.addItemDecoration(LinearSpacingItemDecoration(itemView.context, 7.2f))
            productsList.setHasFixedSize(true)
        }
    }

    /**
     * Every listener is reassigned here because each lambda captures item; if they were left in
     * place, a recycled holder would act on the previous item.
     */
    fun bindTo(item: Stuff) {
        currentItem = item
        binding.slvStuff.apply {
            setOnImageClick {
                // The adapter position is read when the tap happens, not at bind time.
                stuffItemClick.toGallery(absoluteAdapterPosition)
            }
            setOnLabelClick {
                stuffItemClick.openProjectDialog(it, currentItem?.picId, "标签")
            }
            setLabel(StuffLabel(item.width, item.height, item.pic, item.products))
        }

        binding.ibStuffShare.apply {
            expand(2f, 2f)
            setOnThrottleClickListener { stuffItemClick.doShare(item) }
        }

        binding.ivStuffLikeIcon.setImageResource(if(item.isAgree) R.drawable.ic_has_like else R.drawable.ic_no_like)
        binding.tvStuffLikeCount.let { likeCount ->
            likeCount.text = item.agreeCount.toString()
            // A zero count hides the number but keeps the icon, for example agreeCount 0 shows
            // only the icon.
            likeCount.visibility = if(item.agreeCount > 0) View.VISIBLE else View.GONE
        }
        binding.llStuffLikeButton.apply {
            expand(2f, 2f)
            // Passes the requested state, the negation of the current flag; the icon and count
            // change only when the item is bound again.
            setOnThrottleClickListener { stuffItemClick.doLikeOrDisLike(item, !item.isAgree) }
        }

        binding.ivStuffCollectIcon.setImageResource(if(item.isCollect) R.drawable.ic_has_collect else R.drawable.ic_no_collect)
        binding.tvStuffCollectCount.let { collectCount ->
            collectCount.text = item.collectionCount.toString()
            collectCount.visibility = if(item.collectionCount > 0) View.VISIBLE else View.GONE
        }
        binding.llStuffCollectButton.apply {
            expand(2f, 2f)
            setOnThrottleClickListener { stuffItemClick.doCollectOrNot(item, !item.isCollect) }
        }

        // A size of 1 uses the Compose card. Sizes 0 and 2 or more use the list, so an empty
        // product list submits an empty list.
        val singleProduct = item.products.size == 1
        val award = hasAward(item.products)
        binding.nshProductList.visibility = if(!singleProduct) View.VISIBLE else View.GONE
        binding.cvSingleProduct.visibility = if(singleProduct) View.VISIBLE else View.GONE
        if (singleProduct) {
            // Content is replaced on each bind, and award is evaluated over the whole list, which
            // here is just this one product.
            binding.cvSingleProduct.setContent {
                with(item.products.first()) {
                    if(award){
                        HasAwardProductHorizontal(
                            image = photo,
                            name = name,
                            price = price,
                            awards = this.award,
                            modifier = Modifier.throttleClickable { productClick(this) }
                        )
                    } else {
                        NoAwardProductHorizontal(
                            image = photo,
                            name = name,
                            price = price,
                            modifier = Modifier.throttleClickable { productClick(this) }
                        )
                    }
                }
            }
        } else {
            // The height in dp is larger when any product carries an award. It is converted to px
            // and written back through layoutParams so the list lays out again.
            val  height = if(award){ 167f} else { 144f }
            productAdapter.submitList(item.products)
            with(binding.rvStuffProducts){
                val layoutParams = this.layoutParams
                layoutParams.height = DisplayUtil.dp2px(itemView.context, height)
                this.layoutParams = layoutParams
            }
        }

        binding.tvStuffTitle.let { title ->
            title.visibility= if(item.title.isNotBlank()) View.VISIBLE else View.GONE
            title.text = item.title
        }

        binding.sivStuff.let { info ->
            info.visibility = if(item.text.isBlank()) View.GONE else View.VISIBLE
            info.info = item.text
        }
    }

    /**
     * Returns true when at least one product has a non-empty award, and false for an empty list.
     */
    private fun hasAward(products: List<StuffProduct>): Boolean = products.any { it.award.isNotEmpty() }

    companion object {
        /**
         * Inflates without attaching to parent, because the RecyclerView attaches the item view
         * itself.
         */
        fun create(parent: ViewGroup, stuffItemClick: StuffItemClick): StuffViewHolder =
            ItemStuffBinding.inflate(LayoutInflater.from(parent.context), parent, false).let { StuffViewHolder(it, stuffItemClick) }
    }

}
