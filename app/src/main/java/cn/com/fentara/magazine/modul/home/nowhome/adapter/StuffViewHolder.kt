package cn.com.fentara.magazine.modul.home.nowhome.adapter

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import cn.com.fentara.magazine.modul.stuffs.model.Stuff

class StuffViewHolder(
    private val composeView: ComposeView,
    val itemClick: (Stuff) -> Unit
) : RecyclerView.ViewHolder(composeView) {

    fun bindTo(item: Stuff) {
        // 复用时让已有的 Compose 子视图重新布局
        composeView.getChildAt(0)?.requestLayout()
        // Replacing the content on each bind keeps the click tied to the current item after
        // recycling.
        composeView.setContent {
            StuffHomeItem(stuff = item){
                itemClick(item)
            }
        }
    }


    companion object {
        /**
         * Only the parent's context is used; attaching is left to RecyclerView.
         */
        fun create(
            parent: ViewGroup,
            stuffItemClick: (Stuff) -> Unit
        ): StuffViewHolder = StuffViewHolder(
            composeView = ComposeView(parent.context),
            stuffItemClick
        )
    }
}
