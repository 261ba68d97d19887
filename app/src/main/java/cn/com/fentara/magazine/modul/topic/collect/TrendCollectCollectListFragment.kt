/*
 * Shows the signed-in user's collected topic trends as a paged list and keeps each row's like,
 * collect and follow state in step with changes made elsewhere. Pages come from
 * trendCollectViewModel.trendCollectListFlow into trendCollectAdapter. Row taps go through
 * trendCollectItemClick, which either opens web pages or passes state changes to the view model.
 * Broadcast interact actions reach handleInteractAction through interactActionReceiver, which is
 * registered in onCreateView and unregistered in onDestroyView. Login events, resumes and
 * doRefresh reload the adapter, and view-model events post a count refresh or show a toast.
 */
package cn.com.fentara.magazine.modul.topic.collect

import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.config.UrlConfig
import cn.com.fentara.magazine.common.sensor.SensorsManager
import cn.com.fentara.magazine.common.share.AppShareItem
import cn.com.fentara.magazine.common.share.ShareDialog
import cn.com.fentara.magazine.common.share.ShareResult
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.common.utils.ToastUtils
import cn.com.fentara.magazine.databinding.FragmentCollectListItemBinding
import cn.com.fentara.magazine.domain.observerEvent
import cn.com.fentara.magazine.eventbus.EventBusKT
import cn.com.fentara.magazine.eventbus.RefreshEvent
import cn.com.fentara.magazine.modul.common.gallery.GalleryShareItem
import cn.com.fentara.magazine.modul.common.gallery.ImageGalleryActivity
import cn.com.fentara.magazine.modul.home.nowhome.HomeFragmentInterface
import cn.com.fentara.magazine.modul.loagin.LoginStatusEvent
import cn.com.fentara.magazine.modul.topic.adapter.TrendCollectAdapter
import cn.com.fentara.magazine.modul.topic.component.TrendCollectItemClick
import cn.com.fentara.magazine.modul.topic.model.TrendCollectModel
import cn.com.fentara.magazine.modul.widget.OnAlertDialogClickListener
import cn.com.fentara.magazine.modul.widget.PCAlertDialog
import cn.com.fentara.magazine.receiver.HandleInteractAction
import cn.com.fentara.magazine.receiver.InteractAction
import cn.com.fentara.magazine.receiver.InteractActionReceiver
import cn.com.fentara.magezine.ui.recyclerview.LinearSpacingItemDecoration
import cn.com.fentara.magezine.util.ContextHelper
import cn.com.fentara.magezine.util.ResourcesHelper
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * The superclass receives the text it shows when the list is empty, and it supplies binding,
 * setEmpty and scrollToTop.
 */
@AndroidEntryPoint
class TrendCollectCollectListFragment :
    Hilt_TrendCollectCollectListFragment("暂无收藏话题动态~"),
    HandleInteractAction, HomeFragmentInterface {


    /**
     * Both dialogs are created on first use, reused for later taps and dropped in onDestroy.
     */
    private var shareDialog: ShareDialog? = null
    private var unCollectAlertDialog: PCAlertDialog? = null

    internal val trendCollectViewModel by viewModels<TrendCollectViewModel>()
    /**
     * The receiver only forwards to this fragment once onCreate assigns it as the handler.
     */
    private val interactActionReceiver = InteractActionReceiver()

    /**
     * The three navigation callbacks open a web page with the same title and flag arguments and
     * differ only in the URL. The other callbacks hand the tapped trend to the view model.
     */
    private val trendCollectItemClick = object : TrendCollectItemClick {
        override fun toTopicTrendDetail(trend: TrendCollectModel, isToComment: Boolean) {
            JumpUtils.toWebActivity(
                requireContext(),
                UrlConfig.topicTrendDetailUrl(trend.id.toString(), isToComment),
                null,
                false,
                "我的收藏",
                false,
                false
            )
        }

        override fun toUserPage(trend: TrendCollectModel) {
            JumpUtils.toWebActivity(
                requireContext(),
                UrlConfig.userHomeUrl(trend.accountId.toString()),
                null,
                false,
                "我的收藏",
                false,
                false
            )
        }

        override fun toTopicDetail(trend: TrendCollectModel) {
            // A trend without a topicId does nothing when tapped.
            trend.topicId?.let {
                JumpUtils.toWebActivity(
                    requireContext(),
                    UrlConfig.topicDetailUrl(it),
                    null,
                    false,
                    "我的收藏",
                    false,
                    false
                )
            }
        }

        // The gallery receives the photo URLs plus the trend's current agree and collect values,
        // and opens at the tapped index.
        override fun toGallery(trend: TrendCollectModel, index: Int) {
            val photoList = trend.photoList.map {
                it.photo
            }
            val shareItem = GalleryShareItem(
                trend.id,
                trend.title,
                trend.isAgree,
                trend.agreeCount,
                trend.isCollect,
                trend.collectCount,
                photoList
            )
            ImageGalleryActivity.startFromNonLocal(
                requireContext(),
                index,
                shareItem,
                false,
                getAppShareItem(trend)
            )
        }

        override fun doLikeOrDisLike(trend: TrendCollectModel, likeOrNot: Boolean) {
            trendCollectViewModel.likeOrDislike(trend, likeOrNot)
        }

        // Collecting runs at once, but uncollecting waits for confirmation. The listener is set
        // again on every tap so that OK acts on this trend rather than on an earlier one.
        override fun doCollectOrNot(trend: TrendCollectModel, collectOrNot: Boolean) {
            if (collectOrNot) {
                trendCollectViewModel.collectOrNoCollect(trend, true)
            } else {
                if (unCollectAlertDialog == null) {
                    unCollectAlertDialog = PCAlertDialog.newInstance("确定要取消收藏吗？", null, isOkRight = false)
                }
                unCollectAlertDialog?.let {
                    // A dialog still visible from an earlier tap is dismissed before it is shown
                    // again for the new trend.
                    if (it.isVisible) {
                        it.dismiss()
                    }
                    it.setOnAlertDialogClickListener(object : OnAlertDialogClickListener {
                        override fun onOkClick() {
                            trendCollectViewModel.collectOrNoCollect(trend, false)
                        }
                    }).show(childFragmentManager, "AlertDialog")
                }

            }
        }

        override fun doFollow(trend: TrendCollectModel) {
            trendCollectViewModel.focusUser(trend)
        }

        override fun doShare(trend: TrendCollectModel) {

            if (shareDialog == null) {
                shareDialog = ShareDialog.newInstance()
            }

            // As with the uncollect dialog, the reused share dialog is closed if visible and then
            // given this trend's result callback and share item.
            shareDialog?.let { dialog ->
                if (dialog.isVisible) {
                    dialog.dismiss()
                }

                dialog.setShareResult(object : ShareResult {
                    override fun onShareResult(shareState: Int) {
                        // Each share outcome is reported with the trend's detail URL, id, title
                        // and the shareState code passed to the callback.
                        SensorsManager.senPChouseContentShare(
                            "动态",
                            UrlConfig.topicTrendDetailUrl(trend.id.toString()),
                            trend.id.toString(),
                            trend.title,
                            shareState
                        )
                    }
                })
                    .setAppShareItem(getAppShareItem(trend))
                dialog.show(childFragmentManager, "ShareFragment")
            }

        }

        override fun changeExtend(trend: TrendCollectModel, isExtend: Boolean) {
            trendCollectViewModel.updateExtend(trend, isExtend)
        }

    }

    /**
     * Created during construction, so trendCollectItemClick must be declared above it; in the
     * other order the adapter would get a null callback.
     */
    internal val trendCollectAdapter = TrendCollectAdapter(trendCollectItemClick)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        interactActionReceiver.handleInteractAction = this
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onCreateView, so each new view registers the receiver
        // exactly once more.
        requireContext().unregisterReceiver(interactActionReceiver)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Only broadcasts with this action reach handleInteractAction.
        val intentFilter = IntentFilter("cn.com.fentara.magazine.interactAction")
        ContextHelper.registerReceiverCompat(
            requireContext(),
            interactActionReceiver,
            intentFilter
        )
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Reloads on every resume, so changes made in the opened web pages show up on return.
     */
    override fun doAfterResume() {
        trendCollectAdapter.refresh()
    }

    override fun doAfterViewCreated() {
        binding.rvCollectList.run {
            // Removes the RecyclerView's padding; items are spaced by the 7f decoration instead.
            setPadding(0, 0, 0, 0)
            adapter = trendCollectAdapter
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(
                LinearSpacingItemDecoration(
                    requireContext(),
                    7f,
                )
            )
            ResourcesHelper.getColorCompat(resources, R.color.color_f8f8f8)
                ?.let { it1 -> setBackgroundColor(it1) }

        }

        // The empty view shows only after a refresh has finished with no items. While loading, or
        // after an error, setEmpty(false) is passed.
        trendCollectAdapter.addLoadStateListener { state ->
            setEmpty(
                state.refresh is LoadState.NotLoading && trendCollectAdapter.snapshot()
                    .isEmpty()
            )
        }

        /**
         * 收藏列表加载
         */
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest abandons a pending submitData when the view model emits newer
            // PagingData.
            trendCollectViewModel.trendCollectListFlow.collectLatest { result ->
                trendCollectAdapter.submitData(result)
            }
        }


        trendCollectViewModel.viewEvents.observerEvent(viewLifecycleOwner) {
            when (it) {
                is TrendCollectEvent.CollectStatusChange -> {
                    // Tells other subscribers that the collect count changed so they can reload
                    // it.
                    EventBus.getDefault().post(RefreshEvent("collect_num_refresh"))
                }
                is TrendCollectEvent.FocusSuccess -> {
                    ToastUtils.show("关注成功")
                }
            }
        }


    }

    /**
     * Applies like, collect and follow changes made on other screens to this list's rows without
     * reloading it.
     */
    override fun handleInteractAction(interactAction: InteractAction) {
        //非动态，这直接返回
        if (interactAction.contentType != InteractAction.contentTypeTrend) {
            return
        }
        // Any other actionName is ignored.
        when (interactAction.actionName) {
            "collect" -> {
                trendCollectViewModel.changeCollectStatus(
                    interactAction.contentId,
                    interactAction.action
                )
            }

            "focus" -> {
                // A follow action without an accountId is dropped.
                interactAction.accountId?.let {
                    trendCollectViewModel.changeFocusStatus(it, interactAction.action)
                }
            }

            "like" -> {
                trendCollectViewModel.changeAgreeStatus(
                    interactAction.contentId,
                    interactAction.action
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the dialogs so they are not held past the fragment's life; new ones are built on
        // the next tap.
        shareDialog = null
        unCollectAlertDialog = null
    }

    companion object {
        fun newInstance(): TrendCollectCollectListFragment {
            return TrendCollectCollectListFragment()
        }
    }

    override fun doRefresh() {
        // The explicit qualifier runs the default doRefresh from HomeFragmentInterface before
        // reloading the adapter.
        super<HomeFragmentInterface>.doRefresh()
        trendCollectAdapter.refresh()
    }

    override fun backTop() {
        scrollToTop()
    }

    /**
     * Starts at construction. repeatOnLifecycle(CREATED) collects login events while the fragment
     * is at least created, cancels the collection on destroy and restarts it if the fragment
     * reaches CREATED again.
     */
    init {
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                EventBusKT.events.filterIsInstance<LoginStatusEvent>().collectLatest {
                    // Stops here if the collection was cancelled before this event was handled.
                    currentCoroutineContext().ensureActive()
                    // Logging out only scrolls to the top. Logging in also reloads the list, since
                    // the collected items belong to the new account.
                    if (it == LoginStatusEvent.LogOut) {
                        scrollToTop()
                    } else if (it == LoginStatusEvent.Login) {
                        scrollToTop()
                        trendCollectAdapter.refresh()
                    }
                }
            }
        }
    }

    /**
     * Builds the mini-program share data used by both the share dialog and the gallery.
     */
    private fun getAppShareItem(trendItem: TrendCollectModel): AppShareItem {
        val mShareItem = AppShareItem()
        val path = "packSubject/pages/topicDynamic/topicDynamic?id=${trendItem.id}"
        // A trend with a blank title is shared under its content text instead.
        val title = trendItem.title.ifBlank { trendItem.content }
        // An empty photoList gives an empty image URL; the thumbnail is
        // preferred and the full photo URL is used when it is null.
        val imageUrl = trendItem.photoList.firstOrNull()?.let { it.photoThumUrl ?: it.photoUrl } ?: ""
        val webUrl = UrlConfig.topicTrendDetailUrl(trendItem.id.toString())
        // The path, web URL, title and image all come from the trend; the fourth argument is null.
        val miniProgram = AppShareItem.MiniProgram(path, "YOUR_MINIPROGRAM_ORIGINAL_ID", webUrl, null, title, imageUrl)
        mShareItem.miniProgram = miniProgram
        return mShareItem
    }
}
