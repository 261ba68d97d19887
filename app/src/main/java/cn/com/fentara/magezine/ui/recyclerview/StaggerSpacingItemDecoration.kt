package cn.com.fentara.magezine.ui.recyclerview

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.com.fentara.magezine.util.DisplayUtil

/**
 * Gaps in a vertical staggered grid: [verticalSpacing] dp between the items of a column and
 * [horizontalSpacing] dp between the columns, split evenly so every column keeps the same width.
 */
class StaggerSpacingItemDecoration(
    context: Context,
    verticalSpacing: Int,
    horizontalSpacing: Int
) : RecyclerView.ItemDecoration() {
    private val verticalPx = DisplayUtil.dp2px(context, verticalSpacing)
    private val horizontalPx = DisplayUtil.dp2px(context, horizontalSpacing)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val params = view.layoutParams as? StaggeredGridLayoutManager.LayoutParams ?: return
        val spanCount = (parent.layoutManager as? StaggeredGridLayoutManager)?.spanCount ?: return
        outRect.bottom = verticalPx
        if (params.isFullSpan) return
        val column = params.spanIndex
        outRect.left = column * horizontalPx / spanCount
        outRect.right = horizontalPx - (column + 1) * horizontalPx / spanCount
    }
}
