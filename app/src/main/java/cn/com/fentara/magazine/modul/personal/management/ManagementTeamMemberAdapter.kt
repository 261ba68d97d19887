/*
 * Binds team members into rows of layout_team_member_item, and a member whose type is -1 is shown
 * as an add-member header instead of a normal row. Each clickable view carries tags holding the
 * member, its position and a click kind. All of these views share the one listener set through
 * setListener, so that listener tells clicks apart by reading the tags.
 */
package cn.com.fentara.magazine.modul.personal.management

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.base.BaseRecyclerViewAdapter
import cn.com.fentara.magazine.common.manager.GlideManager
import cn.com.fentara.magazine.common.utils.CommonViewHolder
import cn.com.fentara.magazine.modul.personal.bean.ManagementTeamMemberBean
import cn.com.fentara.magazine.modul.widget.ManagementCaseHeaderView

/**
 * 团队成员列表适配器
 */
class ManagementTeamMemberAdapter(context: Context, dataList: MutableList<ManagementTeamMemberBean.Members>) :
    BaseRecyclerViewAdapter<ManagementTeamMemberBean.Members>(context, dataList, intArrayOf(R.layout.layout_team_member_item)) {
    /**
     * Read each time a row binds, so rows bound before setListener keep a null listener until they
     * are bound again.
     */
    private var onClickListener: View.OnClickListener? = null

    /**
     * Text views whose value is null or empty are hidden; for type -1 headerAdd is shown and
     * clItem is gone, and for any other type it is the reverse.
     */
    override fun onViewHolder(holder: CommonViewHolder, position: Int, t: ManagementTeamMemberBean.Members) {
        holder.setText(R.id.tvName, t.teamName)
                ?.setText(R.id.tvInto, t.teamSummary)
                ?.setText(R.id.tvTitle, t.teamIdentity)
                ?.setVisibility(R.id.tvName,if (t.teamName.isNullOrEmpty())View.GONE else View.VISIBLE)
                ?.setVisibility(R.id.tvInto,if (t.teamSummary.isNullOrEmpty())View.GONE else View.VISIBLE)
                ?.setVisibility(R.id.tvTitle,if (t.teamIdentity.isNullOrEmpty())View.GONE else View.VISIBLE)
                ?.setVisibility(R.id.headerAdd,if (t.type==-1)View.VISIBLE else View.GONE)
                ?.setVisibility(R.id.clItem,if (t.type==-1)View.GONE else View.VISIBLE)

        val mcl = holder.getView<ManagementCaseHeaderView>(R.id.headerAdd)
        mcl?.setTextView("添加团队成员")
        val iv = holder.getView<ImageView>(R.id.mHeaderIv)
        GlideManager.displayHeaderImg(t.teamAvatarUrl, iv)
        val lItem = holder.getView<ConstraintLayout>(R.id.clItem)
        // Click kind 1 marks the member row and kind 3 the add header; both views are tagged on
        // every bind even though only one of them is visible.
        lItem?.let { setClickTag(it, position, 1, t) }
        mcl?.let { setClickTag(it, position, 3, t) }

    }
    private fun setClickTag(mcl: View, position: Int, type: Int, t: ManagementTeamMemberBean.Members?) {
        mcl.setTag(R.id.management_team_item, t)
        mcl.setTag(R.id.management_team_pos, position)
        mcl.setTag(R.id.management_team_type, type)
        mcl.setOnClickListener(onClickListener)

    }
    fun setListener(clickListener: View.OnClickListener) {
        onClickListener = clickListener
    }
}
