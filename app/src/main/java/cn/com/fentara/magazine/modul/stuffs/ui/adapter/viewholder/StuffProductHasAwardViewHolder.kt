/*
 * Product row that renders an item with awards through Compose. create wraps a new ComposeView for
 * the parent's context. Each bindTo replaces that view's content with HasAwardProductVertical,
 * built from the product's photo, name, price and award. Taps pass through throttleClickable
 * before reaching onProductClick with the bound product.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.adapter.viewholder

import android.view.ViewGroup
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import cn.com.fentara.magazine.common.listener.throttleClickable
import cn.com.fentara.magazine.modul.stuffs.model.StuffProduct
import cn.com.fentara.magazine.modul.stuffs.ui.components.HasAwardProductVertical

class StuffProductHasAwardViewHolder(
    private val composeView: ComposeView,
    private val onProductClick: (StuffProduct) -> Unit
) : RecyclerView.ViewHolder(composeView), StuffProductInterface {

    override fun bindTo(product: StuffProduct) {
        // Asks the ComposeView's first child to lay out again before the content is replaced. On
        // the first bind there is no child yet, so the safe call skips this step.
        composeView.getChildAt(0)?.requestLayout()
        composeView.setContent {
            HasAwardProductVertical(
                image = product.photo,
                name = product.name,
                price = product.price,
                awards = product.award,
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
        ): StuffProductHasAwardViewHolder {
            return StuffProductHasAwardViewHolder(
                ComposeView(parent.context),
                onProductClick
            )
        }
    }
}
