package cn.com.fentara.magazine.modul.home.nowhome.adapter

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import cn.com.fentara.magazine.modul.home.HomeModel

class SelectCaseCountViewHolder(
    private val composeView: ComposeView,
    val onItemClick: (HomeModel) -> Unit
) : RecyclerView.ViewHolder(composeView) {

    fun bindTo(item:HomeModel) {
        // 复用时让已有的 Compose 子视图重新布局
        composeView.getChildAt(0)?.requestLayout()
        // setContent replaces the previous composition, so after recycling the click passes the
        // item from this bind, not an earlier one.
        composeView.setContent {
            SelectChoiceItem(item) {
                onItemClick(item)
            }
        }
    }


    companion object {
        /**
         * The parent supplies only the context; the view is not attached here.
         */
        fun create(
            viewGroup: ViewGroup,
            onItemClick: (HomeModel) -> Unit
        ): SelectCaseCountViewHolder {
            return SelectCaseCountViewHolder(
                composeView = ComposeView(viewGroup.context), onItemClick
            )
        }
    }
}
