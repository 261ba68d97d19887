/*
 * Shows one StuffProduct without awards as a RecyclerView row, drawing it with Compose inside a
 * ComposeView created from the parent's context. Each bindTo call replaces the content with
 * NoAwardProductHorizontal, built from the product's photo, name and price. Taps go to
 * onProductClick.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.adapter.viewholder

import android.view.ViewGroup
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import cn.com.fentara.magazine.common.listener.throttleClickable
import cn.com.fentara.magazine.modul.stuffs.model.StuffProduct
import cn.com.fentara.magazine.modul.stuffs.ui.components.NoAwardProductHorizontal

class StuffProductSingleNoAwardViewHolder(private val composeView: ComposeView, val onProductClick: (StuffProduct) -> Unit): RecyclerView.ViewHolder(composeView), StuffProductInterface{
    companion object {
        fun create(parent: ViewGroup, onProductClick: (StuffProduct) -> Unit): StuffProductSingleNoAwardViewHolder{
            val composeView = ComposeView(parent.context)
            return StuffProductSingleNoAwardViewHolder(composeView, onProductClick)
        }
    }

    override fun bindTo(product: StuffProduct) {
        // This remeasures the host view left by an earlier bind, so a recycled row resizes for the
        // new product; on a first bind there is no child and the call is skipped.
        composeView.getChildAt(0)?.requestLayout()
        composeView.setContent {
            NoAwardProductHorizontal(
                image = product.photo,
                name = product.name,
                price = product.price,
                modifier = Modifier.throttleClickable{
                    // The product is captured at bind time, so a tap reports whichever item was
                    // last bound to this holder.
                    onProductClick(product)
                }
            )
        }
    }

}
