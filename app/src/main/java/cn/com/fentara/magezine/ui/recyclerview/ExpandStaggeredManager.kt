package cn.com.fentara.magezine.ui.recyclerview

import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * The staggered grid of the app's two-column feeds. It measures to its whole content, so the
 * grid also lays out fully inside a scrolling parent (NestedScrollView).
 */
open class ExpandStaggeredManager(spanCount: Int, orientation: Int) :
    StaggeredGridLayoutManager(spanCount, orientation) {

    override fun isAutoMeasureEnabled(): Boolean = true
}
