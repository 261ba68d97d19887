/*
 * Feeds paged Designer items into a RecyclerView, giving each row a Compose-backed
 * DesignerViewHolder with the three click callbacks for cases, the IM button and the designer
 * card. Binding passes the item and its position to the holder.
 */
package cn.com.fentara.magazine.modul.designer.adapter

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil

class DesignerAdapter(
    private val caseClick: (cn.com.fentara.magazine.modul.designer.data.entity.DesignerModel.ContentList) -> Unit,
    private val imButtonClick: (cn.com.fentara.magazine.modul.designer.data.entity.DesignerModel.Designer) -> Unit,
    private val designerClick: (cn.com.fentara.magazine.modul.designer.data.entity.DesignerModel.Designer) -> Unit
): PagingDataAdapter<cn.com.fentara.magazine.modul.designer.data.entity.DesignerModel.Designer, DesignerViewHolder>(DIFF_CALLBACK) {
    override fun onBindViewHolder(holder: DesignerViewHolder, position: Int) {
        // getItem returns null for a placeholder slot, and then the holder keeps whatever it
        // showed before.
        getItem(position)?.let {
            holder.bindTo(it, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DesignerViewHolder {
        return DesignerViewHolder.create(parent, caseClick, imButtonClick, designerClick)
    }

    companion object{
        /**
         * Both checks return false for every pair, so DiffUtil treats each new list as entirely
         * new items and rebinds every row.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<cn.com.fentara.magazine.modul.designer.data.entity.DesignerModel.Designer>(){
            override fun areItemsTheSame(
                oldItem: cn.com.fentara.magazine.modul.designer.data.entity.DesignerModel.Designer,
                newItem: cn.com.fentara.magazine.modul.designer.data.entity.DesignerModel.Designer
            ) = false

            override fun areContentsTheSame(
                oldItem: cn.com.fentara.magazine.modul.designer.data.entity.DesignerModel.Designer,
                newItem: cn.com.fentara.magazine.modul.designer.data.entity.DesignerModel.Designer
            ) = false

        }
    }
}
