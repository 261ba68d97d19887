package cn.com.fentara.magazine.modul.home.nowhome.adapter

import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import cn.com.fentara.magazine.modul.home.HomeModel

class AdViewHolder(
    private val composeView: ComposeView,
    private val onItemClick: (item: HomeModel) -> Unit,
    private val onCancelAdClick: (item: HomeModel, position: Int) -> Unit
) : RecyclerView.ViewHolder(composeView) {
    /**
     * The cancel callback reports the position passed at bind time, not the holder's current
     * adapter position.
     */
    fun bindTo(item: HomeModel, position: Int) {
        // Ask the previously composed content to re-measure when the holder is rebound
        composeView.getChildAt(0)?.apply {
            requestLayout()
        }
        // Each bind replaces the previous composition, so a recycled holder shows only the newly
        // bound item.
        composeView.setContent {
            ADItem(item = item, onClick = {
                onItemClick(item)
            }, onCancelAdClick = {
                onCancelAdClick(item, position)
            })
        }
    }

    companion object {
        fun create(
            viewGroup: ViewGroup,
            onItemClick: (item: HomeModel) -> Unit,
            onCancelAdClick: (item: HomeModel, position: Int) -> Unit
        ): AdViewHolder {
            // Creates a fresh ComposeView from the parent's context without attaching it to
            // viewGroup.
            return AdViewHolder(ComposeView(viewGroup.context), onItemClick, onCancelAdClick)
        }
    }

}
