/*
 * Shows one StuffProduct that has awards as a RecyclerView row, drawing it with Compose inside a
 * ComposeView. create builds that view from the parent's context, and the adapter then calls
 * bindTo for each product the holder displays. Each bind replaces the composition with
 * HasAwardProductHorizontal, filled from the product's photo, name, price and awards. Taps are
 * sent to onProductClick with that product.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.adapter.viewholder

import android.view.ViewGroup
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import cn.com.fentara.magazine.common.listener.throttleClickable
import cn.com.fentara.magazine.modul.stuffs.model.StuffProduct
import cn.com.fentara.magazine.modul.stuffs.ui.components.HasAwardProductHorizontal

class StuffProductSingleHasAwardViewHolder(private val composeView: ComposeView, val onProductClick: (StuffProduct) -> Unit): RecyclerView.ViewHolder(composeView), StuffProductInterface {
    companion object{
        fun create(parent: ViewGroup, onProductClick: (StuffProduct) -> Unit): StuffProductSingleHasAwardViewHolder {
            val composeView = ComposeView(parent.context)
            return StuffProductSingleHasAwardViewHolder(composeView, onProductClick)
        }
    }

    override fun bindTo(product: StuffProduct) {
        // A recycled holder still has the host view from its previous bind, and asking it to lay
        // out again lets the row be remeasured for the new product. On a first bind there is no
        // child yet, so the ?. skips the call.
        composeView.getChildAt(0)?.requestLayout()
        composeView.setContent {
            HasAwardProductHorizontal(
                image = product.photo,
                name = product.name,
                price = product.price,
                awards = product.award,
                modifier = Modifier.throttleClickable{
                    onProductClick(product)
                }
            )
        }
    }
}
