/*
 * Reports which RecyclerView items are exposed. Construction registers a scroll listener. Each
 * time scrolling goes idle or a drag starts, handleItem takes the visible position range from the
 * layout manager. It keeps the positions whose view shows more than half its size along the scroll
 * axis and passes them to the listener. Nothing is reported before the first scroll state change.
 */
package cn.com.fentara.magazine.common.sensor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class RecyclerViewItemVisibleUtil(private val mRecyclerView: RecyclerView, private val mItemOnExposeListener: OnItemExposeListener) {

    init {
        start()
    }

    // 开始上报
    private fun start() {
        // This is checked only at construction: if the list is not VISIBLE then, no listener is
        // added and nothing is ever reported for this instance.
        if (mRecyclerView.visibility != View.VISIBLE) return
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    // SCROLL_STATE_SETTLING (fling in progress) is ignored, so a fling reports
                    // once, when it comes to rest.
                    RecyclerView.SCROLL_STATE_IDLE, RecyclerView.SCROLL_STATE_DRAGGING -> handleItem()
                    else -> {
                    }
                }
            }
        })
    }

    /**
     * 处理可见的item
     */
    private fun handleItem() {
        if (mRecyclerView.visibility == View.VISIBLE  // RecyclerView控件本身visibility
            && mRecyclerView.isShown  // RecyclerView控件本身以及所有父布局的visibility
            && mRecyclerView.getGlobalVisibleRect(Rect()) // RecyclerView控件本身是否露出
        ) {
            try {
                // This stays 0..0 for any other layout manager, and orientation stays -1, so
                // isItemSelfAreaVisible rejects position 0 and an empty list is reported.
                var range = intArrayOf(0, 0)
                val manager = mRecyclerView.layoutManager ?: return
                // 根据不同的布局管理器，计算 position 范围
                var orientation = -1
                if (manager is LinearLayoutManager) {
                    range = findRangeLinear(manager)
                    orientation = manager.orientation
                }
                else if (manager is GridLayoutManager) {
                    range = findRangeGrid(manager)
                    orientation = manager.orientation
                }
                else if (manager is StaggeredGridLayoutManager) {
                    range = findRangeStaggeredGrid(manager)
                    orientation = manager.orientation
                }

                // 遍历执行埋点上报
                if (range.size < 2) return
                val indexList: MutableList<Int> = ArrayList()
                // With no items, the first and last positions are NO_POSITION (-1), and
                // findViewByPosition(-1) gives null. The range is then -1..-1, so an empty list is
                // reported.
                for (i in range[0]..range[1]) {
                    //判断item自身，区域是否可见 纵向滚 判断是否滚进 横向滚 判断是否滚出
                    if (isItemSelfAreaVisible(manager.findViewByPosition(i), orientation)) {
                        indexList.add(i)
                    }
                }
                // This is called on every qualifying scroll event, even when the list is empty, so
                // the listener may get the same indexes repeatedly.
                mItemOnExposeListener.onItemVisibleIndexes(indexList)
            } catch (e: Exception) {
                // Any exception is only printed, and the listener is not called for that event.
                e.printStackTrace()
            }
        }
    }

    /**
     * @param itemView   itemView
     * @param orientation 布局是横向还是纵向
     * @return 判断Item自身曝光条件
     */
    private fun isItemSelfAreaVisible(itemView: View?, orientation: Int): Boolean {
        val viewIsVisible = itemView != null && itemView.visibility == View.VISIBLE && itemView.isShown && itemView.getGlobalVisibleRect(Rect())
        if (!viewIsVisible) {
            return false
        }
        val rect = Rect()
        val visibleRect = itemView!!.getGlobalVisibleRect(rect)
        // The half is integer division. For example, with measuredHeight 201 the half is 100, so
        // at least 101 visible pixels are needed; with 200, exactly 100 visible pixels does not
        // count.
        val heightInsetMoreThanHalf = orientation == RecyclerView.VERTICAL && rect.height() > itemView.measuredHeight / 2
        val widthInsetMoreThanHalf = orientation == RecyclerView.HORIZONTAL && rect.width() > itemView.measuredWidth / 2
        return visibleRect && (heightInsetMoreThanHalf || widthInsetMoreThanHalf)
    }

    /**
     * 可见的item Linear 和 Grid 左上到右下递增
     */
    private fun findRangeLinear(manager: LinearLayoutManager): IntArray {
        return intArrayOf(manager.findFirstVisibleItemPosition(), manager.findLastVisibleItemPosition())
    }

    /**
     * Grid布局 左上到右下递增 不考虑grid布局reverse
     */
    private fun findRangeGrid(manager: GridLayoutManager): IntArray {
        return intArrayOf(manager.findFirstVisibleItemPosition(), manager.findLastVisibleItemPosition())
    }

    /**
     * Waterfall 左上到右下递增 waterfall之间会有一个offset偏移量
     */
    private fun findRangeStaggeredGrid(manager: StaggeredGridLayoutManager): IntArray {
        // There is one slot per span, because each column of a staggered grid has its own first
        // and last visible item.
        val startPositions = IntArray(manager.spanCount)
        val endPositions = IntArray(manager.spanCount)
        manager.findFirstVisibleItemPositions(startPositions)
        manager.findLastVisibleItemPositions(endPositions)
        return findRange(startPositions, endPositions)
    }

    /**
     * 找到所有的startPos 和 endPos 中的最小值和最大值
     *
     * @param startPos 开始位置
     * @param endPos   结束位置
     */
    private fun findRange(startPos: IntArray, endPos: IntArray): IntArray {
        // The result runs from the smallest start to the largest end. For example, starts [3, 2]
        // and ends [7, 9] give [2, 9], and the item check then filters the gaps.
        var min = startPos[0]
        var max = endPos[0]
        for (value in startPos) {
            if (min > value) {
                min = value
            }
        }
        for (value in endPos) {
            if (max < value) {
                max = value
            }
        }
        return intArrayOf(min, max)
    }

}
