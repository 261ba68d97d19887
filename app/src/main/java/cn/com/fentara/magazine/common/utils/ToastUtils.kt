/*
 * Shows user messages: text alone goes to ToastShowView's centered toast, while text with a length
 * uses a platform Toast.
 */
package cn.com.fentara.magazine.common.utils

import android.widget.Toast

import cn.com.fentara.magazine.base.App
import cn.com.fentara.magazine.common.widget.ToastShowView

class ToastUtils {
    companion object {
        fun show (msg: String) {
            // Empty messages are dropped.
            if (msg.isEmpty()) return
            ToastShowView.showCenterToast(msg)
        }
        @Suppress("All")
        fun show (msg: String, length: Int) {
            // Empty text is not filtered here, unlike the one-argument show.
            Toast.makeText(App.mContext, msg, length).show()
        }
    }
}
