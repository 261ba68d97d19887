/*
 * Shows a Compose input sheet for a comment reply and passes the submitted text to a String
 * callback. newInstance puts the optional hint into the arguments Bundle and stores the callback
 * through setCommentListener. onCreateView then reads the hint, uses a default prompt when it is
 * null, and gives it to CommentReplyDialogView.
 */
package cn.com.fentara.magazine.modul.comment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import cn.com.fentara.magazine.base.SimpleInitiallyExpandedBottomSheetFragment
import cn.com.fentara.magazine.modul.comment.component.CommentReplyDialogView
import cn.com.fentara.magazine.ui.theme.PCHouseTheme

/**
 * 评论区域弹框
 */
class CommentReplyDialog : SimpleInitiallyExpandedBottomSheetFragment() {

    private var commentListener: ((String) -> Unit)? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).apply {
            //获取Bundle数据
            val hintText = requireArguments().getString(EXTRA_REPLY_HINT)

            //设置Compose内容
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PCHouseTheme {
                    // Nothing here calls dismiss after a submit, unlike the action sheet.
                    CommentReplyDialogView(hiltText = hintText ?: "请文明评论") {
                        commentListener?.invoke(it)
                    }
                }
            }
        }
    }

    /**
     * 设置评论监听
     */
    private fun setCommentListener(commentListener: ((String) -> Unit)?): CommentReplyDialog {
        // Returns this for chaining; its only caller is newInstance.
        this.commentListener = commentListener
        return this
    }

    companion object {
        const val KEY = "CommentReplyDialog"
        private const val EXTRA_REPLY_HINT = "extra_reply_hint"

        /**
         * A null hintText, the default, stores null in the Bundle, so the default prompt is shown.
         */
        fun newInstance(hintText: String? = null, commentListener: (String) -> Unit) = CommentReplyDialog().apply {
            arguments = bundleOf(EXTRA_REPLY_HINT to hintText)
            setCommentListener(commentListener)
        }
    }
}
