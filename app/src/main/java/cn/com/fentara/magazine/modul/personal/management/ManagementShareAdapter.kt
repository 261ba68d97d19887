/*
 * Binds each share record into a card: the title and time rows are hidden when empty, and the
 * cover image is loaded with 5dp rounded corners. Position 0 shows the add-share view in place of
 * the share view. Each card's content view carries the record, its position and a type code as
 * view tags, and gets the one listener passed to setListener, so the click handler reads
 * everything from those tags.
 */
package cn.com.fentara.magazine.modul.personal.management

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.base.BaseRecyclerViewAdapter
import cn.com.fentara.magazine.common.manager.GlideManager
import cn.com.fentara.magazine.common.utils.CommonViewHolder
import cn.com.fentara.magazine.common.widget.RoundImageView
import cn.com.fentara.magazine.modul.personal.bean.ManagementShareBean
import cn.com.fentara.magezine.util.DisplayUtil

class ManagementShareAdapter(context: Context, dataList: MutableList<ManagementShareBean.Records>) :
    BaseRecyclerViewAdapter<ManagementShareBean.Records>(
        context,
        dataList,
        intArrayOf(R.layout.layout_management_share_item)
    ) {

    override fun onViewHolder(
        holder: CommonViewHolder,
        position: Int,
        t: ManagementShareBean.Records
    ) {
        // The add-share versus share layout below, and the position stored in the click tag, both
        // come from adapterPosition rather than the bound position argument.
        val po = holder.adapterPosition
        holder.setText(R.id.tvTitle, t.title)
            ?.setText(R.id.tvTime, t.createAt)
            ?.setVisibility(
                R.id.tvTitle,
                if (t.title.isNullOrEmpty()) View.GONE else View.VISIBLE
            )
            ?.setVisibility(
                R.id.tvTime,
                if (t.createAt.isNullOrEmpty()) View.GONE else View.VISIBLE
            )
            ?.setVisibility(R.id.addShare, if (po == 0) View.VISIBLE else View.GONE)
            ?.setVisibility(R.id.shareView, if (po == 0) View.GONE else View.VISIBLE)
        val image = holder.getView(R.id.panningImage) as RoundImageView
        image.setRectAdius(DisplayUtil.dp2px(context!!, 5f))
        GlideManager.displayDefault(t.coverPicture, image)
        val clContent = holder.getView(R.id.clContent) as ConstraintLayout?
        clContent?.let {
            // This adapter always passes type 2. clContent is nullable, so a layout without it
            // gets no tags and no listener.
            setClickTag(it, po, 2, t)
        }
    }

    private var onClickListener: View.OnClickListener? = null
    private fun setClickTag(mcl: View, position: Int, type: Int, t: ManagementShareBean.Records) {
        mcl.setTag(R.id.management_share_item, t)
        mcl.setTag(R.id.management_share_pos, position)
        mcl.setTag(R.id.management_share_type, type)
        // Rows bound before setListener is called get a null listener until they are bound again.
        mcl.setOnClickListener(onClickListener)
    }

    fun setListener(clickListener: View.OnClickListener) {
        onClickListener = clickListener
    }

}
