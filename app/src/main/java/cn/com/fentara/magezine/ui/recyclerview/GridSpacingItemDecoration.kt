package cn.com.fentara.magezine.ui.recyclerview

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.com.fentara.magezine.util.DisplayUtil

/**
 * Even gaps of [spacing] dp between the cells of a grid of [spanCount] columns; with
 * [includeEdge], also around the grid's outer edges. Each column keeps the same width.
 */
class GridSpacingItemDecoration(
    context: Context,
    private val spanCount: Int,
    spacing: Float,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {
    private val spacingPx = DisplayUtil.dp2px(context, spacing)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount
        if (includeEdge) {
            outRect.left = spacingPx - column * spacingPx / spanCount
            outRect.right = (column + 1) * spacingPx / spanCount
            if (position < spanCount) outRect.top = spacingPx
            outRect.bottom = spacingPx
        } else {
            outRect.left = column * spacingPx / spanCount
            outRect.right = spacingPx - (column + 1) * spacingPx / spanCount
            if (position >= spanCount) outRect.top = spacingPx
        }
    }
}
