package cn.com.fentara.magezine.ui.recyclerview

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.fentara.magezine.util.DisplayUtil

/**
 * A gap of [spacing] dp between the items of a linear list (above each item of a vertical list,
 * left of each of a horizontal one), none before the first.
 */
class LinearSpacingItemDecoration(context: Context, spacing: Float) : RecyclerView.ItemDecoration() {
    private val spacingPx = DisplayUtil.dp2px(context, spacing)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) <= 0) return
        val horizontal = (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
        if (horizontal) outRect.left = spacingPx else outRect.top = spacingPx
    }
}
