/*
 * Shows a fixed list of TopViewBean options as text rows and reports each tap with the tapped item
 * and its position. Each holder sets its click listener once in init. The listener reads the item
 * and position stored by the latest bindTo, so the callback gets what the row last bound.
 */
package cn.com.fentara.magazine.modul.designer.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.modul.designer.data.entity.TopViewBean

class DesignerTypeAdapter(
    private val dataList:List<TopViewBean>,
    private val onClick:(TopViewBean, Int)-> Unit
): RecyclerView.Adapter<DesignerTypeAdapter.DesignerTypeViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DesignerTypeViewHolder {
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.layout_designer_type_item, parent, false)
        return DesignerTypeViewHolder(layout, onClick)
    }

    override fun onBindViewHolder(holder: DesignerTypeViewHolder, position: Int) {
        holder.bindTo(dataList[position], position)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    inner class DesignerTypeViewHolder(itemView: View, private val onClick:(TopViewBean, Int)->Unit):
        RecyclerView.ViewHolder(itemView) {
        private val tvTypeText=itemView.findViewById<TextView>(R.id.mTypeText)
        /**
         * Null until the first bindTo, so a tap on a row that was never bound does nothing.
         */
        private var currentItem:TopViewBean?=null
        private var itemPosition:Int=0

        init {
            itemView.setOnClickListener {
                currentItem?.let {
                    onClick.invoke(it, itemPosition)
                }
            }
        }
        fun bindTo(item: TopViewBean, position: Int){
            currentItem=item
            itemPosition=position
            tvTypeText.text=item.name
            // Selected items are bold, except the "不限" entry, which stays regular even when
            // selected. For example, a selected "不限" row keeps Typeface.DEFAULT.
            val bold = item.isSelect && item.name != "不限"
            tvTypeText.setTypeface(if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
        }

    }
}
