/*
 * Shows a paged list of topic posts ("trends") in a RecyclerView fed by TrendListViewModel's
 * paging flow. Item taps open web pages, the image gallery, a delete confirmation or a share
 * dialog, and likes, collects and expand changes go to the view model. Login state is followed in
 * two places: an event-bus collector started in init, and doAfterResume. Each either refreshes the
 * adapter or shows a login prompt. Two broadcast receivers get this fragment as handler in
 * onCreate, are registered in onCreateView and are unregistered in onDestroyView.
 */
package cn.com.fentara.magazine.modul.topic.list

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
import cn.com.fentara.magazine.common.listener.setOnThrottleClickListener
import cn.com.fentara.magazine.common.manager.OneKeyLoginManager
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.common.sensor.SensorsManager
import cn.com.fentara.magazine.common.share.AppShareItem
import cn.com.fentara.magazine.common.share.ShareDialog
import cn.com.fentara.magazine.common.share.ShareResult
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.eventbus.EventBusKT
import cn.com.fentara.magazine.modul.common.gallery.GalleryShareItem
import cn.com.fentara.magazine.modul.common.gallery.ImageGalleryActivity
import cn.com.fentara.magazine.modul.home.nowhome.HomeFragmentInterface
import cn.com.fentara.magazine.modul.loagin.LoginStatusEvent
import cn.com.fentara.magazine.modul.topic.adapter.TrendListAdapter
import cn.com.fentara.magazine.modul.topic.component.TrendItemClick
import cn.com.fentara.magazine.modul.topic.model.Trend
import cn.com.fentara.magazine.modul.topic.model.TrendStatus
import cn.com.fentara.magazine.modul.widget.OnAlertDialogClickListener
import cn.com.fentara.magazine.modul.widget.PCAlertDialog
import cn.com.fentara.magazine.receiver.HandleInteractAction
import cn.com.fentara.magazine.receiver.HandlePostedTrend
import cn.com.fentara.magazine.receiver.InteractAction
import cn.com.fentara.magazine.receiver.InteractActionReceiver
import cn.com.fentara.magazine.receiver.PostedTrendReceiver
import cn.com.fentara.magezine.ui.recyclerview.LinearSpacingItemDecoration
import cn.com.fentara.magezine.util.getColorCompat
import cn.com.fentara.magezine.util.registerReceiverCompat
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

/**
 * Acts as its own handler for interact-action broadcasts, posted-trend broadcasts and home-tab
 * commands such as backTop and refreshAndBackTop.
 */
@AndroidEntryPoint
class TrendListFragment : Hilt_TrendListFragment("暂无发布话题去话题处看看吧~"), HandleInteractAction,
    HomeFragmentInterface, HandlePostedTrend {

    /**
     * Created on the first delete tap and reused after that; its OK listener is replaced on every
     * tap, so OK removes the trend tapped last.
     */
    private var deleteAlertDialog: PCAlertDialog? = null
    /**
     * Reused like deleteAlertDialog; the share-result listener and share item are rebound to the
     * tapped trend before each show.
     */
    private var shareDialog: ShareDialog? = null
    private val trendListViewModel by viewModels<TrendListViewModel>()

    /**
     * Handler fields on both receivers are set in onCreate, before onCreateView registers them.
     */
    private val interactActionReceiver = InteractActionReceiver()
    private val postedTrendReceiver = PostedTrendReceiver()

    /**
     * Built when the fragment is constructed, so the same adapter instance survives view
     * recreation; the callbacks call requireContext and so are only valid while the fragment is
     * attached.
     */
    private val trendListAdapter = TrendListAdapter(object : TrendItemClick {

        //跳转话题-动态详情 (是否跳转评论位置)
        override fun toTopicTrendDetail(trend: Trend, isToComment: Boolean) {
            JumpUtils.toWebActivity(
                requireContext(),
                UrlConfig.topicTrendDetailUrl(trend.id.toString(), isToComment),
                null,
                false,
                "我的-话题动态",
                false,
                false
            )
        }

        override fun toUserPage(trend: Trend) {
            JumpUtils.toWebActivity(
                requireContext(),
                UrlConfig.userHomeUrl(trend.accountId.toString()),
                null,
                false,
                "我的-话题动态",
                false,
                false
            )
        }

        override fun deleteTrend(trend: Trend) {

            // The dialog is made only once; later taps reach the existing instance.
            if (deleteAlertDialog == null) {
                deleteAlertDialog = PCAlertDialog.newInstance("确定要删除吗？", "提醒", isOkRight = false)
            }
            deleteAlertDialog?.let {
                // A dialog that is still showing is dismissed before it is shown again under the
                // same tag.
                if (it.isVisible) {
                    it.dismiss()
                }
                it.setOnAlertDialogClickListener(object : OnAlertDialogClickListener {
                    override fun onOkClick() {
                        // Removal happens only after the user confirms; cancelling leaves the list
                        // unchanged.
                        trendListViewModel.remove(trend)
                    }
                })
                it.show(childFragmentManager, "AlertDialog")
            }
        }

        //跳话题详情
        override fun toTopicDetail(trend: Trend) {
            // A trend with a null topicId makes this tap do nothing.
            trend.topicId?.let {
                JumpUtils.toWebActivity(
                    requireContext(),
                    UrlConfig.topicDetailUrl(it),
                    null,
                    false,
                    "我的-话题动态",
                    false,
                    false
                )
            }
        }

        override fun toGallery(trend: Trend, index: Int) {
            // index picks the starting photo; the boolean passed is true only when trendStatus is
            // PASS.
            ImageGalleryActivity.startFromNonLocal(
                requireContext(),
                index,
                GalleryShareItem(
                    trend.id,
                    trend.title,
                    trend.isAgree,
                    trend.agreeCount,
                    trend.isCollect,
                    trend.collectCount,
                    trend.photoList.map { it.photo }),
                trend.trendStatus == TrendStatus.PASS,
                trend.getAppShareItem()
            )
        }

        override fun doLikeOrDisLike(trend: Trend, likeOrNot: Boolean) {
            trendListViewModel.likeOrDislike(trend, likeOrNot)
        }

        override fun doCollectOrNot(trend: Trend, collectOrNot: Boolean) {
            trendListViewModel.collectOrNoCollect(trend, collectOrNot)
        }

        override fun doShare(trend: Trend) {
            if (shareDialog == null) {
                shareDialog = ShareDialog()
            }
            shareDialog?.let {
                if (it.isVisible) {
                    it.dismiss()
                }
                it.setShareResult(object : ShareResult {
                    override fun onShareResult(result: Int) {
                        // Reports the share outcome with the trend's id, title and detail URL;
                        // result is forwarded unchanged.
                        SensorsManager.senPChouseContentShare(
                            "动态",
                            UrlConfig.topicTrendDetailUrl(trend.id.toString()),
                            trend.id.toString(),
                            trend.title,
                            result
                        )
                    }

                }).setAppShareItem(trend.getAppShareItem()).show(childFragmentManager, "ShareFragment")
            }
        }

        override fun changeExtend(trend: Trend, isExtend: Boolean) {
            // Expanded state goes through the view model instead of being held by the adapter.
            trendListViewModel.updateExtend(trend, isExtend)
        }
    })

    init {
        // Follow login/logout events from the app event bus
        lifecycleScope.launch {
            // Collection starts when the fragment reaches CREATED and is cancelled when it drops
            // below it; it restarts each time CREATED is reached again.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // collectLatest cancels handling of an older event when a newer one arrives, and
                // ensureActive stops work that was cancelled that way.
                EventBusKT.events.filterIsInstance<LoginStatusEvent>().collectLatest { loginStatus ->
                    currentCoroutineContext().ensureActive()
                    // Login scrolls to the top and reloads; LogOut scrolls to the top and shows
                    // the login prompt; any other event value is ignored.
                    if (loginStatus == LoginStatusEvent.Login) {
                        scrollToTop()
                        trendListAdapter.refresh()
                    } else if (loginStatus == LoginStatusEvent.LogOut) {
                        scrollToTop()
                        setNoDataView("登录查看话题动态哦~")
                    }
                }
            }
        }
    }

    override fun doAfterResume() {
        // Re-checks login on every resume, which covers changes made while the fragment was not
        // resumed.
        handleUiByIsLogin(UserManager.isLogin())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        postedTrendReceiver.handlePostedTrend = this
        interactActionReceiver.handleInteractAction = this
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Registered once per view creation and paired with the unregister calls in onDestroyView.
        requireContext().registerReceiverCompat(
            interactActionReceiver,
            IntentFilter("cn.com.fentara.magazine.interactAction")
        )
        requireContext().registerReceiverCompat(
            postedTrendReceiver,
            IntentFilter("cn.com.fentara.magazine.postedTrend")
        )
        return super.onCreateView(inflater, container, savedInstanceState)
    }


    override fun doAfterViewCreated() {
        binding.rvCollectList.apply {
            // Padding is cleared and LinearSpacingItemDecoration is given 7f to space the items.
            setPadding(0, 0, 0, 0)
            adapter = trendListAdapter
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(LinearSpacingItemDecoration(requireContext(), 7f))
            // If getColorCompat yields null, return@apply skips only setting the background,
            // because it is the last statement in the block.
            setBackgroundColor(
                (resources.getColorCompat(
                    R.color.color_F0F0F0
                ) ?: return@apply)
            )
        }

        // Throttled click: when logged out it reports a wakeup event and starts one-key login;
        // when logged in it opens the topic list page.
        binding.tvCollectListStatus.setOnThrottleClickListener {
            if (!UserManager.isLogin()) {
                SensorsManager.senPChouseRegisterWakeup()
                OneKeyLoginManager.login(requireActivity())
            } else {
                JumpUtils.toWebActivity(
                    requireActivity(),
                    UrlConfig.topicListUrl
                )
            }
        }

        // Runs only while logged in, so the login prompt is not overwritten. empty is true only
        // when refresh is NotLoading and the snapshot has no items; during a Loading refresh with
        // 0 items it stays false.
        trendListAdapter.addLoadStateListener { loadStatus ->
            if (UserManager.isLogin()) {
                val empty =
                    (loadStatus.refresh is LoadState.NotLoading && trendListAdapter.snapshot().isEmpty())
                setEmpty(empty)
            }
        }
        // Scoped to the view lifecycle so collection stops with the view; collectLatest lets newer
        // PagingData replace an in-progress submit.
        viewLifecycleOwner.lifecycleScope.launch {
            trendListViewModel.myTrendListFlow.collectLatest {
                trendListAdapter.submitData(it)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Any exception from unregistering either receiver is ignored. If the first call throws,
        // the second is skipped.
        try {
            requireContext().unregisterReceiver(interactActionReceiver)
            requireContext().unregisterReceiver(postedTrendReceiver)
        } catch (_: Exception) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the dialog references so that no instance is reused after the fragment is
        // destroyed.
        shareDialog = null
        deleteAlertDialog = null
    }

    override fun handleInteractAction(interactAction: InteractAction) {
        // Only contentTypeTrend is handled here. Action names other than "like" and "collect" are
        // ignored.
        if (interactAction.contentType != InteractAction.contentTypeTrend) return
        when (interactAction.actionName) {
            "like" -> {
                trendListViewModel.changeAgreeStatus(interactAction.contentId, interactAction.action)
            }

            "collect" -> {
                trendListViewModel.changeCollectStatus(interactAction.contentId, interactAction.action)
            }
        }
    }

    override fun backTop() {
        // Only scrolls; unlike refreshAndBackTop it does not reload data.
        super.scrollToTop()
    }

    override fun refreshAndBackTop() {
        scrollToTop()
        trendListAdapter.refresh()
    }

    /**
     * When logged in, the adapter reloads; when logged out, the list is replaced by the login
     * prompt.
     */
    private fun handleUiByIsLogin(isLogin: Boolean) {
        if (isLogin) {
            trendListAdapter.refresh()
        } else {
            setNoDataView("登录查看话题动态哦~")
        }
    }

    /**
     * An empty photoList gives an empty image URL. A blank title falls back to content, and the
     * thumbnail URL is preferred over the full photo URL.
     */
    private fun Trend.getAppShareItem(): AppShareItem {
        // Keeps the Trend receiver in item, because inside apply this refers to the AppShareItem.
        val item = this
        return AppShareItem().apply {
            // The mini-program path embeds the trend id, and the detail URL is built without the
            // comment flag. For example, a first photo whose photoThumUrl is null uses its
            // photoUrl.
            miniProgram =
                AppShareItem.MiniProgram(
                    "packSubject/pages/topicDynamic/topicDynamic?id=${item.id}",
                    "YOUR_MINI_PROGRAM_ID",
                    UrlConfig.topicTrendDetailUrl(item.id.toString()),
                    null,
                    item.title.ifBlank { item.content },
                    item.photoList.firstOrNull()?.let { it.photoThumUrl ?: it.photoUrl } ?: ""
                )
        }
    }
}
