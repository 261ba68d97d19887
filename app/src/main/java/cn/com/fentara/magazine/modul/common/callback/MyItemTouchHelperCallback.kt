package cn.com.fentara.magazine.modul.common.callback

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Drag to sort in a vertical list: a long press picks a row up, and each step over another row
 * hands both positions to [listener]. Rows are not swiped away.
 */
class MyItemTouchHelperCallback(private val listener: OnItemPositionListener) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        listener.onItemSwap(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        return true
    }

    // No swipe direction is enabled in getMovementFlags, so this is never called.
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit
}
