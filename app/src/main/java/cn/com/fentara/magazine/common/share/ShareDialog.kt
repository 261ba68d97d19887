/*
 * Shows a full-screen dialog holding a Compose bottom sheet of share targets and hands the chosen
 * target to ShareHelper. The item to share comes from setAppShareItem or, after recreation, from
 * the arguments read in onCreate, while ShareDialogViewModel supplies a generated poster image
 * through its uiState. The sheet's click handlers are small action classes that call back into the
 * internal doShare methods. Paths that start a share or finish a copy report a numeric code to
 * shareResult and dismiss the dialog. The dialog is also the UMShareListener passed to every
 * ShareHelper call, and it dismisses again when a share ends.
 */
package cn.com.fentara.magazine.common.share

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.utils.ToastUtils
import cn.com.fentara.magazine.ui.theme.PCHouseTheme
import cn.com.fentara.magazine.wxapi.WXEntryActivity
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

class ShareDialog : DialogFragment(), UMShareListener {

    /**
     * Item being shared; it stays null until setAppShareItem runs or onCreate restores it from the
     * arguments under KEY, and doShareLink and doShare fail while it is null.
     */
    private var mAppShareItem: AppShareItem? = null
    /**
     * Receives the numeric outcome codes: 0 for WeChat, 1 for Moments, 3 for a copied link and 4
     * for a saved image. It is held only in memory, not in the arguments, so a dialog recreated by
     * the fragment manager starts with null and reports nothing.
     */
    internal var shareResult: ShareResult? = null

    /**
     * Returns this so it can be chained after newInstance(). The item is also kept in the
     * arguments, so a dialog that the fragment manager recreates still has it.
     */
    fun setAppShareItem(appShareItem: AppShareItem): ShareDialog {
        this.mAppShareItem = appShareItem
        arguments = Bundle().apply { putParcelable(KEY, appShareItem) }
        return this
    }

    fun setShareResult(shareResult: ShareResult): ShareDialog {
        this.shareResult = shareResult
        return this
    }


    /**
     * Shares the generated poster rather than the item. Code 0 and the dismiss happen before
     * ShareHelper.shareImage starts, so the code is reported as soon as WeChat is found installed.
     */
    internal fun doShareWechatImage(base64Image: String) {
        val installWechat = ShareHelper.isInstallApp(requireContext(), SHARE_MEDIA.WEIXIN)
        if (!installWechat) {
            ToastUtils.show("请先安装微信客户端")
            return
        }
        shareResult?.onShareResult(0)
        dismiss()
        ShareHelper.shareImage(
            requireContext(),
            base64Image,
            null,
            SHARE_MEDIA.WEIXIN,
            this
        )
    }

    /**
     * Shares the item's own content to a WeChat chat via doShare. Code 0 is reported only when
     * doShare made a share call; otherwise a failure toast shows. The dialog is dismissed in both
     * cases, but not when WeChat is missing, where the sheet stays open after the toast.
     */
    internal fun doShareWechat() {
        val installWechat = ShareHelper.isInstallApp(requireContext(), SHARE_MEDIA.WEIXIN)
        if (!installWechat) {
            ToastUtils.show("请先安装微信客户端")
            return
        }
        val canShare = doShare(SHARE_MEDIA.WEIXIN)
        if (canShare) {
            shareResult?.onShareResult(0)
        } else {
            ToastUtils.show("分享失败")
        }
        dismiss()
    }

    /**
     * Follows the same order as doShareWechatImage, but targets SHARE_MEDIA.WEIXIN_CIRCLE and
     * reports code 1.
     */
    internal fun doShareMomentImage(base64Image: String) {
        val installWechat = ShareHelper.isInstallApp(requireContext(), SHARE_MEDIA.WEIXIN)
        if (!installWechat) {
            ToastUtils.show("请先安装微信客户端")
            return
        }
        shareResult?.onShareResult(1)
        dismiss()
        ShareHelper.shareImage(
            requireContext(),
            base64Image,
            null,
            SHARE_MEDIA.WEIXIN_CIRCLE,
            this
        )

    }

    internal fun doShareMoment() {
        // Unlike the other paths, this install check is made against WEIXIN_CIRCLE.
        val installWechat = ShareHelper.isInstallApp(requireContext(), SHARE_MEDIA.WEIXIN_CIRCLE)
        if (!installWechat) {
            ToastUtils.show("请先安装微信客户端")
            return
        }
        val canShare = doShare(SHARE_MEDIA.WEIXIN_CIRCLE)
        if (canShare) {
            shareResult?.onShareResult(1)
        } else {
            ToastUtils.show("分享失败")
        }
        dismiss()
    }

    /**
     * Copies the item's shareLink to the clipboard. A null item or a blank link shows a toast and
     * leaves the dialog open. Otherwise the dialog is dismissed even when the clipboard service is
     * unavailable; in that case no toast and no code 3 are given.
     */
    internal fun doShareLink() {
        if (mAppShareItem == null) {
            ToastUtils.show("分享失败")
            return
        }
        val shareLink = mAppShareItem?.shareLink
        if (shareLink.isNullOrBlank()) {
            ToastUtils.show("链接不存在")
            return
        }
        val clipboardManager =
            ContextCompat.getSystemService(requireActivity(), ClipboardManager::class.java)
        // The link serves as both the clip label and its text.
        val clipData = ClipData.newPlainText(shareLink, shareLink)
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clipData)
            ToastUtils.show("链接已复制")
            shareResult?.onShareResult(3)
        }
        dismiss()
    }


    /**
     * Dispatches on the item's shareType to the matching ShareHelper call and returns true only
     * when such a call was made. A null item, UnKnown, or a missing payload for the type returns
     * false. For Image and Video with a null payload, the when falls through to the final return
     * false.
     */
    private fun doShare(shareMedia: SHARE_MEDIA): Boolean {
        mAppShareItem?.let { it ->
            val shareType = it.shareType
            if (shareType == ShareType.UnKnown) {
                return false
            }
            when (shareType) {
                ShareType.MiniProgram -> {
                    val miniProgram = it.miniProgram ?: return false
                    // Mini programs are sent as such only to WeChat chats. For any other target,
                    // such as WEIXIN_CIRCLE from doShareMoment, the mini program's webpageUrl,
                    // title, descr and thumImage are shared as a plain web page instead.
                    if (shareMedia == SHARE_MEDIA.WEIXIN) {
                        ShareHelper.shareMiniProgram(
                            requireContext(),
                            miniProgram,
                            shareMedia,
                            this
                        )
                    } else {
                        ShareHelper.shareWebPage(
                            requireContext(),
                            miniProgram.webpageUrl,
                            miniProgram.title,
                            miniProgram.descr,
                            miniProgram.thumImage,
                            shareMedia,
                            this
                        )
                    }
                    return true
                }

                ShareType.Image -> {
                    if (it.image != null) {
                        ShareHelper.shareImage(
                            requireContext(),
                            it.image!!,
                            shareMedia,
                            this
                        )
                        return true
                    }
                }

                ShareType.Video -> {
                    if (it.video != null) {
                        ShareHelper.shareVideo(
                            requireContext(),
                            it.video!!,
                            shareMedia,
                            this
                        )
                        return true
                    }
                }

                ShareType.Music -> {
                    if (it.music != null) {
                        ShareHelper.shareMusic(
                            requireContext(),
                            it.music!!,
                            shareMedia,
                            this
                        )
                        return true
                    }
                    return false
                }

                ShareType.WebPage -> {
                    if (it.webPage != null) {
                        ShareHelper.shareWebPage(
                            requireContext(),
                            it.webPage!!,
                            shareMedia,
                            this
                        )
                        return true
                    }
                    return false
                }

                else -> {
                    return false
                }
            }
        }
        return false
    }

    companion object {

        /**
         * Gives a dialog with no item; setAppShareItem and setShareResult chain onto it.
         */
        fun newInstance(): ShareDialog {
            return ShareDialog()
        }

        /**
         * Argument key under which setAppShareItem stores the item and onCreate reads it back.
         */
        const val KEY = "ShareFragment"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The style has to be in place before the dialog is created, so it is set ahead of
        // super.onCreate.
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogFragment)
        super.onCreate(savedInstanceState)
        // An item already set on this instance wins; only when none is present, as after
        // recreation, is it read back from the arguments.
        mAppShareItem = mAppShareItem ?: arguments?.let { BundleCompat.getParcelable(it, KEY, AppShareItem::class.java) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext()).apply {
            // Dispose of the Composition when the view's LifecycleOwner
            // is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PCHouseTheme() {
                    val density = LocalDensity.current
                    // Sheet height in dp, 0 until the first layout. BottomSizeReporter hands over
                    // pixels, which are converted with the current density; for example, 600 px at
                    // density 3 gives 200.dp.
                    var bottomHeight by remember { mutableStateOf(0.dp) }
                    ShareDialogScreen(
                        bottomHeight = bottomHeight,
                        getBottomSizeChange = { height ->
                            bottomHeight = with(density) { height.toDp() }
                        }
                    )
                }
            }
        }
        // Because onViewCreated turns off decor fitting, the view pads its own bottom by the
        // system bar inset so the sheet sits above the navigation bar. Returning CONSUMED stops
        // the insets from being passed on to child views.
        ViewCompat.setOnApplyWindowInsetsListener(composeView) { v, insets ->
            val i = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val bottom = i.bottom
            v.updatePadding(bottom = bottom)
            WindowInsetsCompat.CONSUMED
        }
        return composeView
    }

    /**
     * Hosts the modal sheet of share items over a preview area. viewModel() supplies
     * ShareDialogViewModel, whose uiState decides the status indicators, the poster preview, and
     * which picture and link items show.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun ShareDialogScreen(
        bottomHeight: Dp,
        getBottomSizeChange: (Int) -> Unit,
        viewModel: ShareDialogViewModel = viewModel()
    ) {
        val uiState = viewModel.uiState
        // The sheet opens fully expanded and skips the half-expanded state; every requested value
        // change is accepted.
        val modalBottomSheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Expanded,
            skipHalfExpanded = true,
            confirmValueChange = { value ->
                // Closing the sheet closes the dialog
                if (value == ModalBottomSheetValue.Hidden) {
                    dismiss()
                }
                true
            }
        )

        PCHouseTheme() {
            ModalBottomSheetLayout(
                sheetState = modalBottomSheetState,
                sheetContent = {
                    // Reports the sheet height so the preview above can leave room for it
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .onGloballyPositioned(BottomSizeReporter(getBottomSizeChange))
                    ) {
                        // The poster item asks the page to draw its poster; once drawn it saves
                        // the picture, and the link item gives way to it.
                        val item = mAppShareItem
                        // Built-in labels apply whenever the item or its label is null.
                        ShareDialogView(
                            wechatItemName = item?.wechatItemName ?: "微信",
                            doWechatShare = WechatShareAction(uiState, this@ShareDialog),
                            momentItemName = item?.momentItemName ?: "朋友圈",
                            doMomentShare = MomentShareAction(uiState, this@ShareDialog),
                            pictureIcon = R.drawable.ic_share_download,
                            showPicture = item?.hasPost == true,
                            pictureItemName = if (uiState.hasImage) "保存图片" else item?.createPostItemName ?: "生成海报",
                            doPictureShare = if (uiState.hasImage) SaveBitmapAction(uiState, this@ShareDialog) else viewModel::getBase64ImageFromH5,
                            showLink = !uiState.hasImage,
                            linkItemName = item?.linkItemName ?: "复制链接",
                            doLinkShare = { doShareLink() },
                            onClose = { dismiss() }
                        )
                    }
                }
            ) {
                // LOADING and FAIL show a centered indicator over the whole area; any other status
                // draws nothing here.
                when (uiState.status) {
                    PostCreateStatus.LOADING -> Box(Modifier.fillMaxSize(), Alignment.Center) { PostCreateLoading() }
                    PostCreateStatus.FAIL -> Box(Modifier.fillMaxSize(), Alignment.Center) { PostCreateFail() }
                    else -> Unit
                }
                // The poster preview is padded by the measured sheet height, so it is centered in
                // the space left above the sheet rather than behind it.
                uiState.base64ImageBitmap?.let { bitmap ->
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(bottom = bottomHeight),
                        contentAlignment = Alignment.Center
                    ) {
                        Image(bitmap = bitmap.asImageBitmap(), contentDescription = null)
                    }
                }
            }
        }

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs only when the dialog has a window. Status bar icons are set for a dark background,
        // decor fitting is turned off so content draws edge to edge (the insets listener in
        // onCreateView compensates), and a semi-transparent black background replaces the default.
        dialog?.window?.let { window ->
            val windowInsetsController = WindowCompat.getInsetsController(window, view)
            windowInsetsController.isAppearanceLightStatusBars = false
            window.navigationBarColor = Color.WHITE
            WindowCompat.setDecorFitsSystemWindows(window, false)
            val backgroundColor = Color.parseColor("#52000000")
            window.setBackgroundDrawable(ColorDrawable(backgroundColor))
        }
        // Registers a callback on WXEntryActivity that dismisses this dialog when it fires; the
        // callback is registered again on each view creation.
        WXEntryActivity.setWeixinShareRespListener {
            dismiss()
        }
    }

    ///友盟分享回调
    override fun onResult(share_media: SHARE_MEDIA) {
        // Share finished: dismisses the dialog and shows a success toast.
        dismiss()
        ToastUtils.show("分享成功")
    }

    /**
     * Errors only dismiss the dialog, with no toast and no result code.
     */
    override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
        dismiss()
    }

    /**
     * Cancels behave like errors: the dialog is dismissed with no toast and no result code.
     */
    override fun onCancel(share_media: SHARE_MEDIA) {
        dismiss()
    }

    /**
     * Nothing happens when a share starts.
     */
    override fun onStart(share_media: SHARE_MEDIA) {

    }


}
