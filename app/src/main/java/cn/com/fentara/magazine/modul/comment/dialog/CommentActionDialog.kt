/*
 * Shows a comment's action menu as a Compose sheet. newInstance puts the author flag into the
 * arguments Bundle and the callback object into a field. onCreateView reads the flag back and
 * passes it to CommentActionDialogView. Each of the four actions calls the matching
 * CommentActionInterface method and then dismisses, so every choice closes the sheet.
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
import cn.com.fentara.magazine.modul.comment.component.CommentActionDialogView
import cn.com.fentara.magazine.ui.theme.PCHouseTheme

class CommentActionDialog : SimpleInitiallyExpandedBottomSheetFragment() {

    /**
     * Set only by newInstance; every call uses ?., so with it null a tap just dismisses.
     */
    var commentActionInterface: CommentActionInterface? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        //获取Bundle数据
        val isAuthor = requireArguments().getBoolean(EXTRA_IS_AUTHOR, false)

        //设置Compose内容
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            PCHouseTheme {
                // isAuthor falls back to false if the key is absent, and the view's
                // doDeleteOrComplaint slot is wired to doDeleteOrReport.
                CommentActionDialogView(
                    isAuthor = isAuthor,
                    doReply = {
                        //回复
                        commentActionInterface?.doReply()
                        dismiss()
                    },
                    doCopy = {
                        //复制
                        commentActionInterface?.doCopy()
                        dismiss()
                    },
                    doDeleteOrComplaint = {
                        //删除或举报
                        commentActionInterface?.doDeleteOrReport()
                        dismiss()
                    }, doCancel = {
                        //取消
                        commentActionInterface?.doCancel()
                        dismiss()
                    }
                )
            }
        }
    }

    companion object {
        const val KEY = "CommentActionDialog"
        private const val EXTRA_IS_AUTHOR = "is_author"

        fun newInstance(
            isAuthor: Boolean,
            commentActionInterface: CommentActionInterface
        ) = CommentActionDialog().apply {
            // requireArguments in onCreateView throws when no arguments were set, so instances
            // should come from newInstance.
            arguments = bundleOf(EXTRA_IS_AUTHOR to isAuthor)
            this.commentActionInterface = commentActionInterface
        }
    }
}
