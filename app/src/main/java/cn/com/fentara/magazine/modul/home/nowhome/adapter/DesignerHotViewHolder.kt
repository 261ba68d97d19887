/*
 * Hosts a designer card in a ComposeView. bindTo swaps in DesignerHotItem for the given HomeModel,
 * and taps pass the bound item to the callback supplied through create.
 */
package cn.com.fentara.magazine.modul.home.nowhome.adapter

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import cn.com.fentara.magazine.modul.home.HomeModel

/**
 * 设计师
 *
 */

class DesignerHotViewHolder(private val composeView: ComposeView, private val onItemClick: (HomeModel) -> Unit) :
    RecyclerView.ViewHolder(composeView) {

    /**
     * The existing child, if any, is marked for re-layout before the composition is replaced with
     * one for this item.
     */
    fun bindTo(item: HomeModel) {
        composeView.getChildAt(0)?.requestLayout()
        composeView.setContent {
            DesignerHotItem(designerHot = item) {
                onItemClick(item)
            }
        }
    }

    companion object {
        fun create(viewGroup: ViewGroup, onItemClick: (HomeModel) -> Unit) =
            DesignerHotViewHolder(ComposeView(viewGroup.context), onItemClick)
    }
}
