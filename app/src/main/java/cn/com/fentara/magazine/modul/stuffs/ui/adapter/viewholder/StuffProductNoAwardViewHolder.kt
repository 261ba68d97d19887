/*
 * Product row without awards, rendered through Compose. create wraps a new ComposeView for the
 * parent's context. Each bindTo first re-lays out the view's first child and widens it, then
 * replaces the content with NoAwardProductVertical built from the photo, name and price. Taps pass
 * through throttleClickable before reaching onProductClick with the bound product.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.adapter.viewholder

import android.view.ViewGroup
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import cn.com.fentara.magazine.common.listener.throttleClickable
import cn.com.fentara.magazine.modul.stuffs.model.StuffProduct
import cn.com.fentara.magazine.modul.stuffs.ui.components.NoAwardProductVertical

class StuffProductNoAwardViewHolder(
    private val composeView: ComposeView,
    private val onProductClick: (StuffProduct) -> Unit
) : RecyclerView.ViewHolder(composeView), StuffProductInterface {

    override fun bindTo(product: StuffProduct) {
        composeView.getChildAt(0)?.requestLayout()
        // Sets the existing first child's width to MATCH_PARENT so the content spans the row's
        // width. On the first bind there is no child yet, so this step is skipped.
        composeView.getChildAt(0)?.apply {
            layoutParams = layoutParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
        composeView.setContent {
            // Unlike the award holder, no award list is passed, so only the image, name and price
            // appear.
            NoAwardProductVertical(
                image = product.photo,
                name = product.name,
                price = product.price,
                modifier = Modifier
                    .throttleClickable {
                        onProductClick(product)
                    }
            )
        }
    }

    companion object {

        fun create(
            parent: ViewGroup,
            onProductClick: (StuffProduct) -> Unit
        ): StuffProductNoAwardViewHolder {
            return StuffProductNoAwardViewHolder(
                ComposeView(parent.context),
                onProductClick
            )
        }
    }
}
