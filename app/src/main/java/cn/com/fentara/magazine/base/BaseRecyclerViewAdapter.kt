/*
 * Generic RecyclerView adapter that inflates one layout per view type from layoutArray and passes
 * each bound row, with its item from dataList, to the subclass's onViewHolder.
 */
package cn.com.fentara.magazine.base

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.com.fentara.magazine.common.utils.CommonViewHolder

abstract class BaseRecyclerViewAdapter<T>(var context: Context?, var dataList: List<T>?, layoutArray: IntArray) :
    RecyclerView.Adapter<CommonViewHolder>() {

    var layoutArray: IntArray? = layoutArray

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        val inflater = LayoutInflater.from(context)
        // viewType indexes layoutArray directly, so every view type must lie in 0 until
        // layoutArray.size; with the default type 0 the first layout is used.
        val view = inflater.inflate(layoutArray!![viewType], parent, false)
        return CommonViewHolder(view)
    }

    override fun onBindViewHolder(holder: CommonViewHolder, position: Int) {
        // Only runs when getItemCount reported a non-null list, since a null dataList gives zero
        // rows.
        onViewHolder(holder, position, dataList!![position])
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    protected abstract fun onViewHolder(holder: CommonViewHolder, position: Int, bean: T)
}
