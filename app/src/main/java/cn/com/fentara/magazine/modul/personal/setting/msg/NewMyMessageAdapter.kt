/*
 * Binds each notice record to a row showing the sender's name, round avatar and content, and wires
 * the row's content area to one click listener supplied by the activity. The clicked bean and its
 * position are stored as view tags, so the listener can read them back.
 */
package cn.com.fentara.magazine.modul.personal.setting.msg

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.base.BaseRecyclerViewAdapter
import cn.com.fentara.magazine.common.utils.CommonViewHolder
import cn.com.fentara.magazine.modul.personal.setting.msg.bean.NewMyMsgListBean

class NewMyMessageAdapter(context: Context?, dataList: List<NewMyMsgListBean.RecordsBean>) :
  BaseRecyclerViewAdapter<NewMyMsgListBean.RecordsBean>(
    context,
    dataList, intArrayOf(R.layout.activity_new_my_message_item)
  ) {
  private var onClickListener: View.OnClickListener? = null
  override fun onViewHolder(
    holder: CommonViewHolder,
    position: Int,
    t: NewMyMsgListBean.RecordsBean
  ) {
    // setText returns a nullable holder, so each chained call is skipped if an earlier one gives
    // null.
    holder.setText(R.id.mNameTv, t.senderNickName)
      ?.setText(R.id.mContentTv, t.sysnoticeContent)
      ?.setRoundImage(R.id.mHeaderIv, t.senderAvatarUrl)
    // Rows without a clContent view get no tags and no click handling.
    val mcl = holder.getView(R.id.clContent) as ConstraintLayout?
    mcl?.let { setNeMsgClickTag(it, position, 1, t) }


  }

  private fun setNeMsgClickTag(
    mcl: View,
    position: Int,
    type: Int,
    t: NewMyMsgListBean.RecordsBean
  ) {
    mcl.setTag(R.id.new_msg_item, t)
    mcl.setTag(R.id.new_msg_pos, position)
    // The listener is read at bind time, so rows bound before setListener keep whatever listener
    // was held then.
    mcl.setOnClickListener(onClickListener)
  }

  fun setListener(clickListener: View.OnClickListener) {
    onClickListener = clickListener
  }

}
