/*
 * Shows a chat screen. start packs the user id, title and message list into the launch Intent.
 * onCreate unpacks them and puts a ChatFragment in the content container. onResume shows a toast
 * whenever the network is unavailable.
 */
package cn.com.fentara.magazine.modul.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.utils.ToastUtils
import cn.com.fentara.magazine.modul.chat.entry.ChatMessage
import cn.com.fentara.magazine.modul.chat.entry.ChatParam
import cn.com.fentara.magezine.util.NetworkUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ChatActivity : Hilt_ChatActivity() {

    companion object {

        /**
         * 聊天列表数据
         */
        private const val EXTRA_CHAT_MESSAGES = "extra_chat_messages"


        /**
         * The keys written here must match the ones onCreate reads. The message list is copied
         * into a new ArrayList before it goes into the bundle.
         */
        fun start(context: Context, chatParam: ChatParam) {
            Intent(context, ChatActivity::class.java).apply {
                putExtras(
                    bundleOf(
                        "param_key_user_id" to chatParam.chatUserId,
                        "param_key_title" to chatParam.chatUserName,
                        EXTRA_CHAT_MESSAGES to ArrayList(chatParam.chatMessages),
                    )
                )
            }.let {
                context.startActivity(it)
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_history_layout)
        val extras = intent.extras
        // Without any extras the activity closes at once and shows nothing.
        if (extras == null) {
            finish()
            return
        }
        // orEmpty turns a missing value into an empty string or an empty list, so the fragment
        // never receives nulls.
        val userId = extras.getString("param_key_user_id").orEmpty()
        val title = extras.getString("param_key_title").orEmpty()
        val chatMessages: List<ChatMessage> = BundleCompat.getParcelableArrayList(
            extras,
            EXTRA_CHAT_MESSAGES,
            ChatMessage::class.java
        ).orEmpty()
        // This runs only on first creation. After recreation the fragment manager restores the
        // existing fragment, and adding another would duplicate it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.mContentFl, ChatFragment.newInstance(userId, title, chatMessages))
                .commit()
        }
    }

    override fun onResume() {
        super.onResume()
        // The check runs on every resume, so the warning appears again each time the user returns
        // while offline.
        val networkAvailable = NetworkUtil.isNetworkAvailable(this)
        if (!networkAvailable) {
            ToastUtils.show("网络异常，请检测网络")
        }

    }
}
