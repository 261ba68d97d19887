/*
 * Hosts one Compose DesignerItem per RecyclerView row and rebinds it by replacing the
 * ComposeView's content with the new item. Each holder remembers a ScrollState per adapter
 * position, so a row's scroll offset is restored when this same holder is bound to that position
 * again.
 */
package cn.com.fentara.magazine.modul.designer.adapter

import android.view.ViewGroup
import androidx.compose.foundation.ScrollState
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import cn.com.fentara.magazine.modul.designer.view.DesignerItem

class DesignerViewHolder(
    private val composeView: ComposeView,
    private val caseClick: (cn.com.fentara.magazine.modul.designer.data.entity.DesignerModel.ContentList) -> Unit,
    private val imButtonClick: (cn.com.fentara.magazine.modul.designer.data.entity.DesignerModel.Designer) -> Unit,
    private val designerClick: (cn.com.fentara.magazine.modul.designer.data.entity.DesignerModel.Designer) -> Unit
) : RecyclerView.ViewHolder(composeView){

    /**
     * Kept per holder instance. If holder A shows position 3 and is later bound to 3 again, its
     * old offset is restored, but a different holder bound to 3 starts at 0.
     */
    private val rowStates = mutableMapOf<Int, ScrollState>()

    fun bindTo(item: cn.com.fentara.magazine.modul.designer.data.entity.DesignerModel.Designer, position:Int) {
        val scrollState = rowStates.getOrPut(position) { ScrollState(0) }

        // The child is null on the first bind, before any content has been set.
        composeView.getChildAt(0)?.requestLayout()

        composeView.setContent {
            DesignerItem(item, scrollState, caseClick, imButtonClick, designerClick)
        }
    }

    companion object{

        fun create(parent: ViewGroup, onCaseClick: (cn.com.fentara.magazine.modul.designer.data.entity.DesignerModel.ContentList) -> Unit,
                   imButtonClick: (cn.com.fentara.magazine.modul.designer.data.entity.DesignerModel.Designer) -> Unit,
                   designerClick: (cn.com.fentara.magazine.modul.designer.data.entity.DesignerModel.Designer) -> Unit): DesignerViewHolder {
            return DesignerViewHolder(ComposeView(parent.context), onCaseClick, imButtonClick, designerClick)
        }
    }

}
