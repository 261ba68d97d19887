/*
 * Shows case cards through ListAdapter, which diffs submitted lists with ResultList.DIFF_CALLBACK.
 * Each holder remembers the item it last bound and passes it to onClick when the card is tapped.
 * Binding fills the title, the summary, a rounded cover image, a space-type icon and a review
 * status label from the item.
 */
package cn.com.fentara.magazine.modul.personal.management

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.manager.GlideManager
import cn.com.fentara.magazine.common.widget.RoundImageView
import cn.com.fentara.magazine.modul.personal.bean.ManagementCaseBean
import cn.com.fentara.magazine.modul.personal.bean.ManagementCaseBean.ResultList
import cn.com.fentara.magezine.util.DisplayUtil

class ManagementCaseAdapter(
    private val context: Context,
    private val onClick: (data: ManagementCaseBean.ResultList) -> Unit
) : ListAdapter<ManagementCaseBean.ResultList, ManagementCaseAdapter.ManagementCaseViewHolder>(ResultList.DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ManagementCaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_management_case_item, parent, false)
        return ManagementCaseViewHolder(view, onClick)
    }

    override fun onBindViewHolder(holder: ManagementCaseViewHolder, position: Int) {
        // getItem reads from the list most recently applied by submitList.
        holder.bindTo(getItem(position))
    }

    inner class ManagementCaseViewHolder(
        itemView: View,
        onClick: (data: ManagementCaseBean.ResultList) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
        private val tvMainInfo = itemView.findViewById<TextView>(R.id.tvMainInfo)
        private val tvStatus = itemView.findViewById<TextView>(R.id.tvStatus)
        private val ivHouseType = itemView.findViewById<ImageView>(R.id.ivHouseType)
        private val ivCover = itemView.findViewById<RoundImageView>(R.id.ivCover)

        // 当前实体数据
        private var currentItem: ResultList? = null

        /**
         * Before the first bind currentItem is null, so a tap does nothing; after a rebind the tap
         * reports the new item.
         */
        init {
            // 设置Item的点击事件
            itemView.setOnClickListener { currentItem?.run { onClick.invoke(this) } }
        }

        fun bindTo(item: ResultList) {
            currentItem = item

            // 标题
            tvTitle.text = item.title
            // isInvisible keeps the view's space, so a blank title leaves the layout in place
            // instead of collapsing it.
            tvTitle.isInvisible = item.title.isBlank()

            // 主要信息
            tvMainInfo.text = item.mainInfo
            tvMainInfo.isInvisible = item.mainInfo.isBlank()

            // The corner radius is 5dp, converted to pixels for the device density, and it is set
            // on every bind.
            ivCover.setRectAdius(
                DisplayUtil.dp2px(itemView.context, 5f).toFloat()
            )
            // 封面
            if (item.pic.isNotEmpty() && item.pic.startsWith("//")) {
                item.pic = "https:${item.pic}"
            }
            GlideManager.displayDefault(item.pic, ivCover)

            // spaceType 0 hides the icon, and 1 and 2 each show one of two mipmap icons.
            when(item.spaceType){
                0 -> ivHouseType.visibility = View.GONE
                1 -> {
                    ivHouseType.visibility = View.VISIBLE
                    ivHouseType.setImageResource(R.mipmap.zzkj)
                }
                2 -> {
                    ivHouseType.visibility = View.VISIBLE
                    ivHouseType.setImageResource(R.mipmap.sykj)
                }
            }

            // 状态
            tvStatus.isVisible = item.status != 2
            // Status 2 hides the label, yet the else branch still sets its text. Status 0 shows a
            // black draft label and 1 a yellow in-review label; any other value, such as 3, shows
            // the red rejection label.
            when (item.status) {
                0 -> {
                    // 草稿
                    tvStatus.text = "草稿"
                    tvStatus.setTextColor(context.getColor(R.color.black))
                }
                1 -> {
                    // 审核中
                    tvStatus.text = "审核中"
                    tvStatus.setTextColor(context.getColor(R.color.color_F0C014))
                }
                else -> {
                    // 审核不通过
                    tvStatus.text = "审核不通过"
                    tvStatus.setTextColor(context.getColor(R.color.red_F94C48))
                }
            }
        }
    }

}
