/*
 * Shows one fixed header row whose text view displays the title given at construction and calls
 * onClick when it is tapped.
 */
package cn.com.fentara.magazine.modul.personal.management

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.com.fentara.magazine.R

class HeaderAdapter(
    private val title: String,
    private val onClick: () -> Unit
) : RecyclerView.Adapter<HeaderAdapter.HeaderViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_management_case_header, parent, false)
        return HeaderViewHolder(view)
    }

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        holder.bind(title)
    }

    /**
     * There is always exactly one row, and the title cannot change after construction, so a
     * different title needs a new adapter.
     */
    override fun getItemCount(): Int {
        return 1
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val txTitle = itemView.findViewById<TextView>(R.id.tvAdd)

        /**
         * The listener is attached once per holder. Being an inner class lets the holder reach the
         * adapter's onClick.
         */
        init {
            txTitle.setOnClickListener { onClick() }
        }

        fun bind(title: String) {
            txTitle.text = title
        }
    }

}
