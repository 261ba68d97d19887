/*
 * RecyclerView adapter that shows either no rows or a single no-data placeholder row, switched by
 * changeNoData.
 */
package cn.com.fentara.magazine.modul.personal.management

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.com.fentara.magazine.R

class NoDataAdapter() : RecyclerView.Adapter<NoDataAdapter.NoDataViewHolder>() {
    private var showNoData = false

    /**
     * Each call redraws the whole list, even when the flag is unchanged: true gives one item and
     * false gives zero.
     */
    fun changeNoData(noData: Boolean) {
        showNoData = noData
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoDataViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_no_data, parent, false)
        return NoDataViewHolder(view)
    }

    override fun getItemCount(): Int {
        return if (showNoData) 1 else 0
    }

    /**
     * There is nothing to bind, because the inflated placeholder layout has no per-position data.
     */
    override fun onBindViewHolder(holder: NoDataViewHolder, position: Int) {
    }


    inner class NoDataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
