package cn.com.fentara.magazine.modul.home.nowhome.adapter

import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import cn.com.fentara.magazine.common.listener.throttleClickable
import cn.com.fentara.magazine.modul.home.data.entity.RecommendDesigner

class RecommendDesignerViewHolder(
    private val composeView: ComposeView,
    val onRecommendDesignerClick: (RecommendDesigner) -> Unit
) : RecyclerView.ViewHolder(composeView) {

    /**
     * Called on every bind. setContent replaces the previous composition, so the click lambda
     * reports the item bound last rather than an earlier one.
     */
    fun bindTo(item: RecommendDesigner) {
        // 复用时让已有的 Compose 子视图重新布局
        composeView.getChildAt(0)?.requestLayout()
        composeView.setContent {
            Box(Modifier.throttleClickable {
                onRecommendDesignerClick(item)
            }) {
                RecommendDesigner(item)
            }
        }
    }


    companion object {
        /**
         * Only the parent's context is used. The view is not added to viewGroup here; RecyclerView
         * attaches it itself.
         */
        fun create(
            viewGroup: ViewGroup,
            onRecommendDesignerClick: (RecommendDesigner) -> Unit
        ): RecommendDesignerViewHolder {
            return RecommendDesignerViewHolder(
                composeView = ComposeView(viewGroup.context),
                onRecommendDesignerClick = onRecommendDesignerClick
            )
        }
    }
}
