/*
 * Shows a product's details and its paged comments in Compose, with actions to buy, comment,
 * reply, like, copy, report and delete. Actions that need a login go through checkLoginAndDo. When
 * the user is logged in it runs them at once. Otherwise it stores only a request code and starts
 * one-key login. The login-state collector started in init raises isAfterLogin, and onResume then
 * replays the stored request from the shared fields requestCode, reply and comment. The Compose
 * content watches view state and paging load state to show toasts and to switch a guide tip in the
 * view model.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.product

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.primarySurface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import cn.com.fentara.magazine.common.config.UrlConfig
import cn.com.fentara.magazine.common.manager.OneKeyLoginManager
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.common.sensor.SensorsManager
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.common.utils.ToastUtils
import cn.com.fentara.magazine.modul.comment.dialog.CommentActionDialog
import cn.com.fentara.magazine.modul.comment.dialog.CommentActionInterface
import cn.com.fentara.magazine.modul.comment.dialog.CommentReplyDialog
import cn.com.fentara.magazine.modul.comment.model.Comment
import cn.com.fentara.magazine.modul.comment.model.Reply
import cn.com.fentara.magazine.modul.widget.PCAlertDialog
import cn.com.fentara.magazine.ui.theme.PCHouseTheme
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ProductDetailDialog : Hilt_ProductDetailDialog() {

    internal val viewModel by viewModels<ProductDetailViewModel>()

    /**
     * 0 means nothing is pending. checkLoginAndDo sets one of the four codes below only when the
     * user is logged out. onResume puts it back to 0 on every resume, whether or not a replay ran.
     */
    private var requestCode = 0 //记录login之前的请求

    private val requestComment = 1 //评论
    private val requestReply = 2 //回复
    private val requestReportOrDelete = 3 //投诉或删除
    private val requestLike = 4 //点赞

    /**
     * Set by the init collector whenever loginState emits true. onResume clears it after one
     * replay.
     */
    internal var isAfterLogin = false //用于判断是否是登录之后进行的操作

    internal var replyDialog: CommentReplyDialog? = null
    private var actionDialog: CommentActionDialog? = null
    private var deleteAlertDialog: PCAlertDialog? = null

    /**
     * The reply being acted on, kept in a field so the post-login replay in onResume can still
     * reach it.
     */
    internal var reply: Reply? = null
    private var comment: Comment? = null
    internal var isAuthor = false

    init {
        //collect状态变化
        lifecycleScope.launch {
            // CREATED keeps the collector running while another screen covers this one, so a login
            // finished there is still seen.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                UserManager.loginState.collect { isLogin ->
                    if (isLogin) isAfterLogin = true
                }
            }
        }
    }

    fun toBuy() {
        // Nothing happens until the view model has a product.
        viewModel.viewState.value.product?.let {
            val clickEntrance = requireArguments().getString(EXTRA_CLICK_ENTRANCE)
            // the image id is stored as a String by newInstance
            val imageId = requireArguments().getString(EXTRA_IMAGE_ID)?.toIntOrNull() ?: -1
            // The purchase click is tracked only when newInstance got an entrance. The jump below
            // happens either way.
            clickEntrance?.let { entrance ->
                SensorsManager.senPChouseProductPurchaseClick(
                    productId = it.id,
                    productName = it.name,
                    clickEntrance = entrance,
                    productPrice = it.price,
                    picId = if (imageId == -1) null else imageId
                )
            }
            JumpUtils.toBuyApp(
                requireActivity(),
                it.platform,
                it.productUrl,
                it.userName,
                it.path,
                it.miniProgramType
            )
        }
    }

    /**
     * Top-level comment entry that posts with 0 as the second argument. doComment, its post-login
     * replay, leaves that argument at its default.
     */
    fun toCommit() {
        checkLoginAndDo(requestComment) {
            showReplyDialog {
                viewModel.viewState.value.product?.let { product ->
                    viewModel.addComment(it, 0, product)
                }
            }
        }
    }

    fun doLikeOrDisLike(comment: Comment, likeOrDisLike: Boolean) {
        // Stored before the login check so doLikeAfterLogin can act on the same comment once login
        // returns.
        this.comment = comment
        checkLoginAndDo(requestLike) {
            viewModel.likeOrDisLike(comment, likeOrDisLike)
        }
    }

    /**
     * The tap asked for the opposite of the stored comment's like, and the replay sends that.
     */
    private fun doLikeAfterLogin() {
        comment?.let { viewModel.likeOrDisLike(it, !it.isLike) }
    }

    private fun showReplyDialog(hint: String? = null, block: (String) -> Unit) {
        // The previous input dialog is dismissed first, so at most one is held. block receives the
        // submitted text.
        replyDialog?.dismiss()
        replyDialog = CommentReplyDialog.newInstance(hint, block)
        replyDialog?.show(childFragmentManager, CommentReplyDialog::class.simpleName)
    }

    fun showActionDialog(reply: Reply) {
        this@ProductDetailDialog.reply = reply
        val userId = UserManager.getUserId()
        // Compares the current user id with the reply's author id as strings. The result is passed
        // to the panel and later makes doReportOrDelete choose delete over report.
        isAuthor = userId == reply.authorId?.toString()
        // This method is also re-entered from doReportOrDelete after a login replay, which
        // recomputes isAuthor for the user who just logged in.
        actionDialog?.dismiss()
        actionDialog = CommentActionDialog.newInstance(
            isAuthor,
            object : CommentActionInterface {
                override fun doReply() {
                    SensorsManager.senPChouseCommentPanelClick("好物推荐", "回复")
                    checkLoginAndDo(requestReply) {
                        this@ProductDetailDialog.doReply()
                    }
                }

                override fun doCopy() {
                    SensorsManager.senPChouseCommentPanelClick("好物推荐", "复制")
                    // If the clipboard service can't be obtained, nothing is copied and no toast
                    // is shown.
                    ContextCompat.getSystemService(
                        requireActivity(),
                        ClipboardManager::class.java
                    )?.let {
                        // The same text serves as the clip label and body. For example, author A
                        // with content hi gives "@A：hi".
                        val content = "@" + reply.authorName + "：" + reply.content
                        val clip = ClipData.newPlainText(content, content)
                        it.setPrimaryClip(clip)
                        ToastUtils.show("复制成功")
                    }
                }

                override fun doDeleteOrReport() {
                    // 投诉
                    if (!UserManager.isLogin()) SensorsManager.senPChouseCommentPanelClick("好物推荐", "投诉")
                    checkLoginAndDo(requestReportOrDelete) {
                        doReportOrDelete()
                    }
                }

                override fun doCancel() {
                    // 取消
                    SensorsManager.senPChouseCommentPanelClick("好物推荐", "取消")
                }
            }
        )
        actionDialog?.show(childFragmentManager, CommentActionDialog::class.simpleName)
    }

    private fun showAlertDialog(action: () -> Unit) {
        deleteAlertDialog?.dismiss()
        deleteAlertDialog = PCAlertDialog.newInstance("确认删除你的评论吗？", "提醒")
        // Only the OK button runs the action; cancel just dismisses.
        deleteAlertDialog?.setOnAlertDialogClickListener(AlertOkListener(action))
        deleteAlertDialog?.show(childFragmentManager, "AlertDialog")
    }

    /**
     * When logged out, the action lambda itself is dropped and only the code is kept. onResume
     * must therefore rebuild the action from the stored fields.
     */
    private fun checkLoginAndDo(requestCode: Int, action: () -> Unit) {
        if (UserManager.isLogin()) {
            action()
        } else {
            this.requestCode = requestCode
            OneKeyLoginManager.login(requireContext())
        }
    }

    fun doReply(reply: Reply) {
        // Stored before the check so both the immediate path and the replay find the same reply.
        this@ProductDetailDialog.reply = reply
        checkLoginAndDo(requestReply) {
            doReply()
        }
    }

    fun doReportOrDelete() {
        if (isAuthor || requestCode == requestReportOrDelete) { //删除评论
            // After a login replay (code 3), the action panel reopens for the stored reply instead
            // of acting, so the user picks again with an updated isAuthor. reply must be non-null
            // here or the !! throws.
            if (requestCode == requestReportOrDelete) {
                showActionDialog(reply!!)
            } else {
                SensorsManager.senPChouseCommentPanelClick("好物推荐", "删除")
                showAlertDialog {
                    // Runs only when OK is pressed, and needs reply and its commentId to be
                    // non-null at that moment.
                    viewModel.deleteComment(reply!!.commentId!!, reply!!.topicId)
                }
            }
        } else { //投诉评论
            SensorsManager.senPChouseCommentPanelClick("好物推荐", "投诉")
            // Non-authors are sent to the advise web page rather than a report call.
            JumpUtils.toWebActivity(requireContext(), UrlConfig.adviseUrl)
        }

    }

    /**
     * Replay for the comment code with no login check, because onResume calls it only when
     * isAfterLogin is set.
     */
    fun doComment() {
        viewModel.viewState.value.product?.let { product ->
            showReplyDialog {
                viewModel.addComment(it, product = product)
            }
        }
    }

    fun doReply() {
        reply?.let { rp ->
            viewModel.viewState.value.product?.let { product ->
                showReplyDialog("回复 ${rp.authorName}") {
                    // Posts the text with the stored reply's floor as the second argument, reading
                    // reply again at submit time.
                    viewModel.addComment(it, reply!!.floor, product)
                }
            }
        }
    }

    fun toUserPage(userId: Int?) {
        // A null id does nothing.
        userId?.let {
            JumpUtils.toWebActivity(requireContext(), UrlConfig.userHomeUrl(userId.toString()))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            //当界面销毁时处理compose
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val viewState by viewModel.viewState.collectAsState()
                val owner = LocalLifecycleOwner.current
                val pagingItems = viewModel.commentListPagingDataFlow.collectAsLazyPagingItems()
                val lazyListState = rememberLazyListState()

                // Re-runs on every status change. Only Fail shows a toast; Success and Loading do
                // nothing here.
                LaunchedEffect(viewState.status) {
                    when (viewState.status) {
                        RequestStatus.Success, RequestStatus.Loading -> {}
                        RequestStatus.Fail -> ToastUtils.show("暂无数据")
                    }
                }

                // Starts once per composition. repeatOnLifecycle(RESUMED) restarts the three
                // collectors on each resume and cancels them on pause, and each collector is moved
                // back to Main.
                LaunchedEffect(Unit) {
                    launch(Dispatchers.IO) {
                        owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                            launch(Dispatchers.Main) { //绑定列表 loadState 和 UI
                                // Only refresh errors raise a toast: an IOException counts as no
                                // network, and any other error as a service failure. Append and
                                // prepend errors are not watched here.
                                snapshotFlow { pagingItems.loadState }
                                    .mapNotNull { it.refresh as? LoadState.Error } //过滤loadState
                                    .collect {
                                        when (it.error) {
                                            is IOException -> ToastUtils.show("无网络或错误的网络连接")
                                            else -> ToastUtils.show("服务加载出错")
                                        }
                                    }
                            }
                            launch(Dispatchers.Main) {
                                // snapshotFlow emits the current count on start and then on each
                                // change. For example, 0 items turns the tip on and 20 turns it
                                // off.
                                snapshotFlow { pagingItems.itemCount }
                                    .collect { //监听评论数量变化，在第一页的时候展示引导图
                                        viewModel.setTipsShouldBeShown(it == 0)
                                    }
                            }
                            launch(Dispatchers.Main) {
                                // combine emits whenever either the first visible index or the
                                // scrolling flag changes. Index 3 while scrolling gives true and
                                // hides the tip. Index 0 gives false and is ignored, so scrolling
                                // back up doesn't bring the tip back.
                                combine(
                                    snapshotFlow { lazyListState.firstVisibleItemIndex },
                                    snapshotFlow { lazyListState.isScrollInProgress }) { index, isScrollInProgress ->
                                    return@combine index > 0 && isScrollInProgress
                                }.collect {
                                    // only a scroll past the first row hides the tip
                                    if (!it) return@collect
                                    viewModel.setTipsShouldBeShown(false)
                                }
                            }
                        }
                    }
                }

                PCHouseTheme {
                    // Fills the width and 80% of the available height, with only the top corners
                    // rounded.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(0.8f)
                            .background(
                                MaterialTheme.colors.primarySurface,
                                RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
                            )
                            .padding(16.dp)
                    ) {
                        ProductDetailContent(
                            this@ProductDetailDialog,
                            pagingItems,
                            lazyListState,
                            viewState
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // When isAfterLogin is false, the stored request is simply dropped by the reset below.
        if (isAfterLogin) {
            when (requestCode) {
                requestComment -> doComment()
                // Uses the reply stored by doReply(reply) or showActionDialog before login was
                // started.
                requestReply -> doReply()
                requestReportOrDelete -> doReportOrDelete()
                requestLike -> doLikeAfterLogin()
            }
            isAfterLogin = false
        }
        requestCode = 0
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the dialog references so none is held after the fragment is destroyed.
        replyDialog = null
        actionDialog = null
        deleteAlertDialog = null
    }

    companion object {
        const val KEY = "ProductDetailDialog"
        const val EXTRA_PRODUCT_ID = "extra_product_id"
        const val EXTRA_CLICK_ENTRANCE = "extra_click_entrance"
        const val EXTRA_IMAGE_ID = "extra_image_id"

        /**
         * All three values are stored as strings. toBuy parses picId back to an Int, and a null
         * entrance skips purchase tracking.
         */
        fun newInstance(productId: String, clickEntrance: String? = null, picId: String? = null): ProductDetailDialog {
            return ProductDetailDialog().apply {
                arguments = bundleOf(
                    EXTRA_PRODUCT_ID to productId,
                    EXTRA_CLICK_ENTRANCE to clickEntrance,
                    EXTRA_IMAGE_ID to picId
                )
            }
        }
    }
}
