package cn.com.fentara.magazine.modul.stuffs.ui.page.preview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import cn.com.fentara.magazine.common.config.UrlConfig
import cn.com.fentara.magazine.common.manager.OneKeyLoginManager
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.common.sensor.SensorsManager
import cn.com.fentara.magazine.common.share.AppShareItem
import cn.com.fentara.magazine.common.share.ShareDialog
import cn.com.fentara.magazine.common.share.ShareResult
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.common.utils.ToastUtils
import cn.com.fentara.magazine.domain.observerEvent
import cn.com.fentara.magazine.modul.stuffs.model.Stuff
import cn.com.fentara.magazine.modul.stuffs.model.StuffPreview
import cn.com.fentara.magazine.modul.stuffs.model.StuffProduct
import cn.com.fentara.magazine.modul.stuffs.ui.page.product.ProductDetailDialog
import cn.com.fentara.magazine.receiver.InteractAction
import cn.com.fentara.magazine.receiver.InteractActionReceiver
import cn.com.fentara.magazine.ui.theme.PCHouseTheme
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.AndroidEntryPoint
import java.lang.reflect.Type
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class StuffPreviewActivity : Hilt_StuffPreviewActivity() {
    private val viewModel: StuffPreviewViewModel by viewModels()
    private var shareDialog: ShareDialog? = null
    private var productDetailDialog: ProductDetailDialog? = null
    private var requestCode: Int = 0

    companion object {
        /**
         * The list travels through this static field rather than the Intent, so only the JSON from
         * the latest start() call is seen. A second start() before onCreate overwrites it, and the
         * field is back to its initial value if the process is recreated.
         */
        private var stuffs: String = ""
        private val stuffType: Type = object : TypeToken<List<Stuff>>() {}.type
        private const val EXTRA_INDEX = "extra_index"
        private const val EXTRA_FROM = "extra_stuff_list"
        private const val EXTRA_TYPE_NAME = "type_name"

        private const val actionFrom = "StuffPreviewActivity"
        fun start(context: Context, index: Int, clickFrom: String, stuffList: List<Stuff>, typeName: String? = null) {
            val intent = Intent(context, StuffPreviewActivity::class.java)
            stuffs = Gson().toJson(stuffList, stuffType)
            intent.putExtra(EXTRA_INDEX, index)
            intent.putExtra(EXTRA_FROM, clickFrom)
            intent.putExtra(EXTRA_TYPE_NAME, typeName)
            context.startActivity(intent)
        }
    }

    init {
        // Collection starts in the constructor, is active from CREATED and is cancelled on
        // destroy. collectLatest drops handling of an older state once a newer one arrives.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.uiState.collectLatest {
                    when (it.pageState) {
                        PageState.Default -> {}
                        PageState.Loading -> {}
                        PageState.Error -> {
                            ToastUtils.show("网络错误，请检查")
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val index = intent.getIntExtra(EXTRA_INDEX, 0)
        // Malformed JSON is logged and replaced by an empty list, so init still runs.
        val stuff = try {
            Gson().fromJson<List<Stuff>>(stuffs, stuffType)
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
        // Must run before setContent, since the page reads currentStuff during its first
        // composition.
        viewModel.init(index, stuff)
        setContent {
            PCHouseTheme {
                StuffsPreviewPage(viewModel)
            }
        }

        observerEvent(viewModel.uiEvent, this) {
            when (it) {
                StuffPreviewEvent.FocusSuccess -> ToastUtils.show("关注成功")
                is StuffPreviewEvent.CollectOrNoCollectStuff -> {
                    // Broadcasts the new collect state and count so other screens can update.
                    // actionTo marks this screen as the sender.
                    InteractActionReceiver.sendAction(
                        this, InteractAction(
                            actionType = "collect",
                            targetType = 6,
                            targetId = it.stuff.picId,
                            isActivated = it.collectOrNoCollect,
                            count = it.newCollectCount,
                            actionTo = actionFrom
                        )
                    )
                    // A toast is only shown when adding a collect, not when removing one.
                    if (it.collectOrNoCollect) {
                        ToastUtils.show("收藏成功")
                    }
                }

                is StuffPreviewEvent.LikeOrDisLikeStuff -> {
                    InteractActionReceiver.sendAction(
                        this, InteractAction(
                            actionType = "like",
                            targetType = 6,
                            targetId = it.stuff.picId,
                            isActivated = it.likeOrDislike,
                            count = it.newLikeCount,
                            actionTo = actionFrom
                        )
                    )
                    // A toast is only shown for a like, not for removing one.
                    if (it.likeOrDislike) {
                        ToastUtils.show("点赞成功")
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the dialog references so they are not held after destroy.
        productDetailDialog = null
        shareDialog = null
    }

    private fun showProductDialog(product: StuffProduct, picId: Int) {
        // Dismisses any open dialog first, so at most one product dialog is showing.
        productDetailDialog?.dismiss()
        productDetailDialog = ProductDetailDialog.newInstance(
            product.id.toString(),
            intent.getStringExtra(EXTRA_FROM),
            picId.toString()
        )
        productDetailDialog?.show(supportFragmentManager, "ProductDetailDialog")
        SensorsManager.senPChouseProductClick(
            product.id,
            product.name,
            intent.getStringExtra(EXTRA_FROM)!!,
            product.price,
            "标签",
            picId,
            intent.getStringExtra(EXTRA_TYPE_NAME)
        )
        viewModel.addHits(picId)
    }

    /**
     * Replays the action that sent the user to login: 1 is focus, 2 is like and 3 is collect. The
     * replay always activates (passes true), whatever toggle the user first tapped.
     */
    private fun handleAfterLogin() {
        viewModel.refreshCurrent()
        // With no current item this returns before the reset below, so requestCode keeps its
        // value.
        val stuff = viewModel.uiState.value.currentStuff ?: return
        if (requestCode == 1) {
            doFocusOrUnFocus(stuff.authorId, true)
        }
        if (requestCode == 2) {
            doLikeOrDisLike(stuff, true)
        }
        if (requestCode == 3) {
            doCollectOrNoCollect(stuff, true)
        }
        // Cleared on every path that reaches here, so an action is replayed at most once per
        // login.
        requestCode = 0
    }

    private fun doShare(stuff: StuffPreview) {
        // Dismisses any open share dialog first, so at most one is showing.
        shareDialog?.dismiss()
        shareDialog = ShareDialog.newInstance()
            .setShareResult(doShareResult(stuff))
            .setAppShareItem(AppShareItem().apply {
                webPage = AppShareItem.WebPage(
                    picUrl = stuff.pic,
                    webPageUrl = UrlConfig.shareStuffUrl(stuff.picId),
                    description = "你的好友给你分享好物啦"
                )
            })
        shareDialog?.show(supportFragmentManager, "ShareFragment")
    }

    private fun doFocusOrUnFocus(accountId: Int?, focusOrNoFocus: Boolean) {
        // A null accountId does nothing. When logged out, the pending action is remembered so
        // handleAfterLogin can repeat it.
        accountId?.run {
            if (UserManager.isLogin()) {
                viewModel.focusOrUnFocusUser(accountId, focusOrNoFocus)
            } else {
                requestCode = 1
                OneKeyLoginManager.login(this@StuffPreviewActivity)
            }
        }
    }

    private fun doLikeOrDisLike(stuffPreview: StuffPreview, likeOrDislike: Boolean) {
        if (UserManager.isLogin()) {
            viewModel.likeOrDislike(stuffPreview, likeOrDislike)
        } else {
            requestCode = 2
            OneKeyLoginManager.login(this@StuffPreviewActivity)
        }
    }

    private fun doCollectOrNoCollect(stuffPreview: StuffPreview, collectOrNoCollect: Boolean) {
        if (UserManager.isLogin()) {
            viewModel.collectOrNoCollect(stuffPreview, collectOrNoCollect)
        } else {
            requestCode = 3
            OneKeyLoginManager.login(this@StuffPreviewActivity)
        }
    }

    private fun toUserPage(accountId: Int?) {
        accountId?.run {
            JumpUtils.toWebActivity(this@StuffPreviewActivity, UrlConfig.userHomeUrl(this.toString()), null, false)
        }
    }

    private fun toCase(caseId: Int?) {
        caseId?.run {
            JumpUtils.toWebActivity(this@StuffPreviewActivity, UrlConfig.caseUrl(caseId), null, false)
        }
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun StuffsPreviewPage(model: StuffPreviewViewModel) {
        val state = model.uiState.collectAsState()
        // The page count is a lambda, so the pager follows later changes to the list. initialPage
        // is only used when the state is first remembered.
        val pagerState = rememberPagerState(
            initialPage = state.value.index
        ) { state.value.pageCountOf() }

        // Keyed on pagerState, so it runs once per pager state and is cancelled when the page
        // leaves composition.
        LaunchedEffect(key1 = pagerState) {
            model.pagerEffect(pagerState)
        }

        // Throws if currentStuff is null, so viewModel.init must have set it before setContent's
        // first composition. The lambdas below capture this value, so clicks act on the item shown
        // in the current composition.
        val currentStuff = state.value.currentStuff!!

        Box(
            modifier = Modifier.background(Color.Black),
            contentAlignment = Alignment.TopStart
        ) {
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize()
            ) { pager ->
                HorizontalPageItem(state, this@StuffPreviewActivity, pager)
            }


            Box(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                TopAction(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(start = 8.64.dp, top = 12.48.dp, end = 15.36.dp),
                    onBack = { finish() },
                    onShare = { doShare(currentStuff) })

                BottomAction(
                    modifier = Modifier
                        .align(Alignment.BottomCenter),
                    hasCase = currentStuff.hasCase,
                    canFocus = currentStuff.authorId != null && currentStuff.authorId.toString() != UserManager.getUserId(),
                    authorIconUrl = currentStuff.avatarUrl,
                    authorName = currentStuff.avatarName,
                    authorFocus = currentStuff.isFocus,
                    title = currentStuff.title,
                    onFocus = { doFocusOrUnFocus(currentStuff.authorId, it) },
                    toUserPage = { toUserPage(currentStuff.authorId) },
                    toCase = { toCase(currentStuff.caseId) },
                    likeEnabled = currentStuff.isAgree,
                    likeNum = currentStuff.agreeCount,
                    onLikeClick = { doLikeOrDisLike(currentStuff, !currentStuff.isAgree) },
                    collectEnabled = currentStuff.isCollect,
                    collectNum = currentStuff.collectionCount,
                    onCollectClick = { doCollectOrNoCollect(currentStuff, !currentStuff.isCollect) }
                )
            }
        }
    }
}
