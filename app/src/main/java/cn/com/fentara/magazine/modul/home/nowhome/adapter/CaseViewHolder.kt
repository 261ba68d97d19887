package cn.com.fentara.magazine.modul.home.nowhome.adapter

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import cn.com.fentara.magazine.modul.home.HomeModel

/**
 * 精选
 *
 */

class CaseViewHolder(private val composeView: ComposeView, private val onItemClick: (HomeModel) -> Unit) :
    RecyclerView.ViewHolder(composeView) {

    fun bindTo(item: HomeModel) {
        // A recycled holder still has its previous content view; asking it to lay out again makes
        // it measure for the new item. Null on first bind.
        composeView.getChildAt(0)?.requestLayout()
        // Each bind replaces the whole composition.
        composeView.setContent {
            CaseItem(item = item) {
                onItemClick(item)
            }
        }
    }

    companion object {
        fun create(viewGroup: ViewGroup, onItemClick: (HomeModel) -> Unit) =
            CaseViewHolder(ComposeView(viewGroup.context), onItemClick)
    }
}
