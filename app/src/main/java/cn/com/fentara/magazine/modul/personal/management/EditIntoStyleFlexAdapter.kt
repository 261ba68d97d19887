/*
 * Shows each option as a selectable chip whose selected state follows label_id == 1. Each chip is
 * tagged with its option and position, and the click handler comes from the owner through
 * setListener. The constructor copies the given list into mDatas, and setData replaces that copy
 * and redraws. Both throw on a null list. The owner must set the listener before chips are bound,
 * because each bind reads the field.
 */
package cn.com.fentara.magazine.modul.personal.management

import android.content.Context
import android.view.View
import android.widget.TextView

import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.base.BaseRecyclerViewAdapter
import cn.com.fentara.magazine.common.utils.CommonViewHolder
import cn.com.fentara.magazine.modul.personal.bean.EditIntoBean

class EditIntoStyleFlexAdapter(context: Context?, dataList: ArrayList<EditIntoBean.Maps>?) : BaseRecyclerViewAdapter<EditIntoBean.Maps>(context, dataList, intArrayOf(R.layout.layout_edit_into_style_item)) {
    var mDatas: ArrayList<EditIntoBean.Maps> = ArrayList()
    private var onClickListener: View.OnClickListener? = null

    init {
        mDatas.clear()
        mDatas.addAll(dataList!!)
    }

    fun setData(dataList: ArrayList<EditIntoBean.Maps>?) {
        mDatas.clear()
        mDatas.addAll(dataList!!)
        notifyDataSetChanged()
    }

    override fun onViewHolder(holder: CommonViewHolder, position: Int, t: EditIntoBean.Maps) {
        val tvContent = holder.getView<TextView>(R.id.tvContent)
        tvContent.text = t.name
        // label_id 1 means selected; any other value draws the chip as unselected.
        tvContent.isSelected = t.label_id == 1
        tvContent?.let { setClickTag(it, position, t) }
    }

    fun setListener(clickListener: View.OnClickListener) {
        this.onClickListener = clickListener
    }

    private fun setClickTag(mcl: View, position: Int, t: EditIntoBean.Maps) {
        // These two tags are the ones the owner's click handler reads back to find the tapped
        // option.
        mcl.setTag(R.id.edit_into_style_item, t)
        mcl.setTag(R.id.edit_into_style_pos, position)
        mcl.setOnClickListener(onClickListener)
    }
}
