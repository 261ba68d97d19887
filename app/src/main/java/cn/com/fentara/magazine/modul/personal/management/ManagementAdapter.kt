/*
 * Lists a designer's property entries as rows of "name:" and value, with a change button only on
 * the first row. The button carries its item and position as view tags, so the one listener given
 * through setListener can tell which row was tapped.
 */
package cn.com.fentara.magazine.modul.personal.management

import android.content.Context
import android.view.View
import android.widget.TextView

import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.base.BaseRecyclerViewAdapter
import cn.com.fentara.magazine.common.utils.CommonViewHolder
import cn.com.fentara.magazine.modul.personal.bean.DesignerInfoBean

class ManagementAdapter(context: Context, dataList: MutableList<DesignerInfoBean.CaDesigner.PropertiesInfos>)
    : BaseRecyclerViewAdapter<DesignerInfoBean.CaDesigner.PropertiesInfos>(context, dataList, intArrayOf(R.layout.layout_properties_info_item)) {

    private var onClickListener: View.OnClickListener? = null


    override fun onViewHolder(
        holder: CommonViewHolder,
        position: Int,
        t: DesignerInfoBean.CaDesigner.PropertiesInfos
    ) {
        // 多行取值只显示第一行
        val realValue = if (t.value.contains("\n")){
            // For example, "Red\nBlue" splits into "Red" and "Blue", and only "Red" is shown.
            t.value.split("\n")[0]
        }else{
            t.value
        }
        holder.setText(R.id.tvName,t.name+":")
            ?.setText(R.id.tvValue,realValue)
            ?.setVisibility(R.id.tvChange,
                if (holder.absoluteAdapterPosition==0) View.VISIBLE else View.GONE)

        (holder.getView(R.id.tvChange) as TextView?)?.let { setClickTag(it,position,t) }
    }


    /**
     * The item and the position are stored under separate R.id keys. The listener is read at bind
     * time, so setListener must be called before rows bind, or those rows get a null listener.
     */
    private fun setClickTag(mcl:View, position: Int, t:DesignerInfoBean.CaDesigner.PropertiesInfos){
        mcl.setTag(R.id.management_adapter_item,t)
        mcl.setTag(R.id.management_adapter_pos,position)
        mcl.setOnClickListener(onClickListener)
    }


    fun setListener(clickListener: View.OnClickListener){
        onClickListener=clickListener
    }

}
