/*
 * Binds each record to a row layout with a title that is hidden when null or empty, a cover with
 * rounded corners and an add button whose label and background follow isAdd. The button is tagged
 * with click type 1 and the content area with type 2. Both also carry the record and its position
 * as view tags, and both share the one listener from setListener. The activity reads these tags
 * back to choose between the add dialog and opening the web page.
 */
package cn.com.fentara.magazine.modul.personal.management

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.base.BaseRecyclerViewAdapter
import cn.com.fentara.magazine.common.manager.GlideManager
import cn.com.fentara.magazine.common.utils.CommonViewHolder
import cn.com.fentara.magazine.modul.personal.bean.DesignerArticleListBean
import cn.com.fentara.magezine.util.DisplayUtil

class OfficialContentAdapter(context: Context, dataList: List<DesignerArticleListBean.Records>) : BaseRecyclerViewAdapter<DesignerArticleListBean.Records>(context, dataList,intArrayOf(R.layout.layout_official_content)) {

    /**
     * This stays null until setListener is called. Views bound before that get a null click
     * listener.
     */
    private var onClickListener :View.OnClickListener?=null
    override fun onViewHolder(holder: CommonViewHolder, position: Int, t: DesignerArticleListBean.Records) {
        holder.setText(R.id.tvContent,t.title)
            ?.setVisibility(R.id.tvContent,if (t.title==null || t.title?.isEmpty() == true) View.GONE else View.VISIBLE)
            ?.setBackground(R.id.tvAddStatus,if (t.isAdd) R.drawable.app_bg_bcbcbc_r13_shape else R.drawable.app_bg_000000_r13_shape)

        val ivCover :ImageView =holder.getView(R.id.ivCover) as ImageView
        val tvAddStatus :TextView =holder.getView(R.id.tvAddStatus) as TextView
        val clContent :ConstraintLayout =holder.getView(R.id.clContent) as ConstraintLayout

        // The corner radius is 5dp converted to pixels for this context.
        GlideManager.displayRoundRadius(t.cover,ivCover, DisplayUtil.dp2px(context!!, 5F))
        tvAddStatus.text=if (t.isAdd) "已添加到我的动态" else "添加到我的动态"
        tvAddStatus?.let { setClickTag(it, position, 1, t) }
        clContent?.let { setClickTag(it, position, 2, t) }
    }

    /**
     * The activity casts the position and type tags to Int and the item tag to Records. The values
     * stored here must keep those types.
     */
    private fun setClickTag(mcl: View,position: Int, type: Int, t: DesignerArticleListBean.Records) {
        mcl.setTag(R.id.official_content_item,t)
        mcl.setTag(R.id.official_content_pos,position)
        mcl.setTag(R.id.official_content_type,type)
        mcl.setOnClickListener(onClickListener)
    }

    /**
     * This affects only rows bound after the call, because the listener is attached during
     * binding.
     */
    fun setListener(clickListener: View.OnClickListener) {
        onClickListener=clickListener
    }
}
