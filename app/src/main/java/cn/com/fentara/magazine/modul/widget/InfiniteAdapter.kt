/*
 * A base adapter for a looping list. It stores the items with a copy of the last item in front and
 * a copy of the first item behind, so the first and final positions hold the wrapped neighbours.
 */
package cn.com.fentara.magazine.modul.widget

import androidx.recyclerview.widget.RecyclerView

abstract class InfiniteAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    private val data = mutableListOf<T>()

    /**
     * 获取真实的数据列表
     */
    private val realDataList: List<T>
        get() = if (data.size <= 1) data else data.subList(1, data.lastIndex)

    fun setList(list: List<T>) {
        // Compares against the stored items minus the two copies, so an equal list skips the
        // rebuild and the notify.
        if (list == realDataList) return
        data.clear()

        // For [a, b, c], data becomes [c, a, b, c, a] and the count is 5. Lists of zero or one
        // item are stored as they are.
        if (list.size <= 1) {
            data.addAll(list)
        } else {
            list.lastOrNull()?.let { data.add(it) }
            data.addAll(list)
            list.firstOrNull()?.let { data.add(it) }
        }

        notifyDataSetChanged()
    }

    override fun getItemCount() = data.size

    /**
     * 获取数据（包含头与尾的数据）
     * @param position 位置
     * @return 返回null则表示位置无效
     */
    protected fun getItem(position: Int) = data.getOrNull(position)

    /**
     * 获取指定的item数据
     * @param position 位置
     * @return 返回数据
     */
    fun getRealItem(position: Int) = realDataList.getOrNull(position)

}
