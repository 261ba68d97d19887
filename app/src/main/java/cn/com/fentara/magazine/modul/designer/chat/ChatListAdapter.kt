/*
 * Binds each Conversation to a list row: title, a preview of the latest message, sent time, unread
 * badge and round avatar. Tapping a row opens the chat detail screen for that conversation's
 * target.
 */
package cn.com.fentara.magazine.modul.designer.chat

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.base.BaseRecyclerViewAdapter
import cn.com.fentara.magazine.common.utils.CommonViewHolder
import cn.com.fentara.magazine.common.utils.JumpUtils
import com.pc.im.sdk.utils.DateUtils
import io.rong.imlib.model.Conversation
import io.rong.message.ImageMessage
import io.rong.message.TextMessage

class ChatListAdapter(context: Context?, dataList: List<Conversation>?) : BaseRecyclerViewAdapter<Conversation>(context, dataList, intArrayOf(R.layout.activity_list_item_layout)) {

	override fun onViewHolder(holder: CommonViewHolder, position: Int, t: Conversation) {
		// Text messages show their content, images show a fixed placeholder, and any other type
		// shows blank.
		val content = when (val messageContent = t.latestMessage) {
			is TextMessage -> {
				messageContent.content
			}
			is ImageMessage -> {
				"[图片]"
			}
			else -> ""
		}
		// Each call uses ?., so a null return skips the rest of the chain. Unread 150 shows "99+",
		// 5 shows "5", and 0 hides the badge.
		holder.setText(R.id.mNameTv, t.conversationTitle)
			?.setText(R.id.mContentTv, content)
			?.setText(R.id.mTime, DateUtils.getIMMessageTime(t.sentTime))
			?.setText(R.id.tvUnRead, if (t.unreadMessageCount > 99) "99+" else t.unreadMessageCount.toString())
			?.setVisibility(R.id.tvUnRead, if (t.unreadMessageCount > 0) View.VISIBLE else View.GONE)
			?.setRoundImage(R.id.mHeaderIv, t.portraitUrl)
			?.setOnItemClick {
				val bundle = Bundle()
				bundle.putString("param_key_user_id", t.targetId)
				bundle.putString("param_key_title", t.conversationTitle)
				// The cast requires the adapter's context to be an Activity.
				JumpUtils.toChatInfo(bundle, context as Activity)
			}
	}

}
