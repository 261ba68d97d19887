/*
 * Shows one category's paged list of stuff entries mixed with recommendation banners, and turns
 * taps on them into product dialogs, share dialogs, gallery previews, likes and collects. The
 * paging adapter is fed from StuffSubListViewModel's paging flow. Its load states and scroll
 * position are pushed up to the parent fragment's StuffListViewModel. Likes and collects made
 * while logged out are kept in tempStuff and action, then replayed once a login event arrives.
 * Like and collect results are broadcast with this instance's tag, and broadcasts from other
 * senders update the matching row here, while scrolling drives the exposure and view reports
 * through flag and visitCount.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.sublist

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.fentara.magazine.common.config.UrlConfig
import cn.com.fentara.magazine.common.manager.OneKeyLoginManager
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.common.sensor.SensorsManager
import cn.com.fentara.magazine.common.share.AppShareItem
import cn.com.fentara.magazine.common.share.ShareDialog
import cn.com.fentara.magazine.common.share.ShareResult
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.common.utils.ToastUtils
import cn.com.fentara.magazine.common.widget.paging.FooterAdapter
import cn.com.fentara.magazine.databinding.FragmentHomeAllLayoutBinding
import cn.com.fentara.magazine.domain.observerEvent
import cn.com.fentara.magazine.eventbus.EventBusKT
import cn.com.fentara.magazine.modul.home.nowhome.HomeFragmentInterface
import cn.com.fentara.magazine.modul.loagin.LoginStatusEvent
import cn.com.fentara.magazine.modul.stuffs.model.Stuff
import cn.com.fentara.magazine.modul.stuffs.model.StuffProduct
import cn.com.fentara.magazine.modul.stuffs.ui.StuffItemClick
import cn.com.fentara.magazine.modul.stuffs.ui.StuffSubListUiEvent
import cn.com.fentara.magazine.modul.stuffs.ui.adapter.StuffRecommendAdapter
import cn.com.fentara.magazine.modul.stuffs.ui.page.home.StuffListViewModel
import cn.com.fentara.magazine.modul.stuffs.ui.page.preview.StuffPreviewActivity
import cn.com.fentara.magazine.modul.stuffs.ui.page.product.ProductDetailDialog
import cn.com.fentara.magazine.receiver.HandleInteractAction
import cn.com.fentara.magazine.receiver.InteractAction
import cn.com.fentara.magazine.receiver.InteractActionObserver
import cn.com.fentara.magazine.receiver.InteractActionReceiver
import cn.com.fentara.magezine.ui.recyclerview.LinearSpacingItemDecoration
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.properties.Delegates

@AndroidEntryPoint
class StuffSubListFragment : Hilt_StuffSubListFragment(), HomeFragmentInterface {
    /**
     * Holds the view binding between onCreateView and onDestroyView. The binding getter throws
     * outside that window, so code that can run later, such as backTop's delayed task, reads
     * _binding instead.
     */
    private var _binding: FragmentHomeAllLayoutBinding? = null

    private val binding: FragmentHomeAllLayoutBinding
        get() = _binding!!

    private val viewModel: StuffSubListViewModel by viewModels()

    // 分页列表的 adapter
    private var stuffAdapter: StuffRecommendAdapter? = null

    /**
     * Kept so that a new dialog can dismiss the one still showing; cleared in onDestroy.
     */
    private var shareDialog: ShareDialog? = null

    private var productDetailDialog: ProductDetailDialog? = null

    /**
     * Handles every tap from the list rows. The like and collect paths either call the view model
     * directly or, when logged out, park the request for handleAfterLogin.
     */
    private val stuffItemClick = object : StuffItemClick {
        override fun openProjectDialog(product: StuffProduct, picId: Int?, clickLocation: String) {
            showProductDialog(product, picId)
            //神策埋点
            SensorsManager.senPChouseProductClick(
                product.id,
                product.name,
                clickEntrance,
                product.price,
                clickLocation,
                picId,
                requireArguments().getString(EXTRA_TYPE_NAME)
            )
            viewModel.addHits(picId)
        }

        override fun doShare(stuff: Stuff) {
            showShareDialog(stuff)

        }

        override fun doLikeOrDisLike(stuff: Stuff, likeOrNot: Boolean) {
            if (!UserManager.isLogin()) {
                // 1 marks a pending like and 2 a pending collect; handleAfterLogin reads this
                // after login and resets it to 0.
                action = 1
                tempStuff = stuff
                OneKeyLoginManager.login(requireActivity())
            } else {
                // Clearing the parked stuff means a later login event finds nothing to replay.
                tempStuff = null
                viewModel.likeOrDislike(stuff, likeOrNot)
            }
        }

        override fun doCollectOrNot(stuff: Stuff, collectOrNot: Boolean) {
            if (!UserManager.isLogin()) {
                action = 2
                tempStuff = stuff
                OneKeyLoginManager.login(requireActivity())
            } else {
                tempStuff = null
                viewModel.collectOrNoCollect(stuff, collectOrNot)
            }

        }

        // Example: for a snapshot of recommend, stuff A, null, stuff B and a tap at position 3,
        // the start index is 1 (only A lies before it) and the list passed on is A, B.
        override fun toGallery(position: Int) {

            // Recommend entries and null items are left out, so the preview only gets real stuff
            // entries, and the index counts only the stuff entries before the tapped row.
            StuffPreviewActivity.start(
                requireContext(), stuffAdapter?.snapshot()?.take(position)?.count { it?.isRecommend == false } ?: 0, clickEntrance, stuffAdapter?.snapshot()
                    ?.filterNotNull()?.filter { !it.isRecommend }?.mapNotNull { it.stuff }
                    ?: emptyList(), requireArguments().getString(EXTRA_TYPE_NAME)
            )
        }
    }
    /**
     * Scoped to the parent fragment, which receives this list's at-top and loading state.
     */
    private val parentViewModel: StuffListViewModel by viewModels({ requireParentFragment() })

    /**
     * Stuff whose like or collect waited on login, paired with action below; null when nothing
     * waits.
     */
    private var tempStuff: Stuff? = null

    private var action: Int = 0

    /**
     * Tag put on every broadcast this instance sends. identityHashCode separates it from other
     * instances of the same fragment, so each one skips only its own echo.
     */
    private val instanceFrom = actionFrom + "@" + System.identityHashCode(this)

    /**
     * 标识埋点曝光的位置
     */
    private var flag: Int by Delegates.observable(0) { _, oldValue, newValue ->
        if (oldValue < newValue) {
            // Only a rise reports: moving from 3 to 7 reports positions 4 to 7, while the reset to
            // 0 in doRefresh reports nothing. Position 0 never passes through here; it is reported
            // when a refresh ends.
            for (position in oldValue + 1..newValue) {
                senPChouseProductExpose(position)
            }
        }
    }

    /**
     * 访问的position，停留在哪的position
     */
    private val visitCount = MutableStateFlow<Int>(0)

    /**
     * Dismisses any open product dialog first, so at most one is tracked; picId is passed on as a
     * string or null.
     */
    private fun showProductDialog(product: StuffProduct, picId: Int?) {
        productDetailDialog?.dismiss()
        productDetailDialog = ProductDetailDialog.newInstance(
            product.id.toString(), clickEntrance, picId?.toString()
        )
        productDetailDialog?.show(childFragmentManager, "ProductDetailDialog")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Added to the fragment lifecycle rather than the view lifecycle, so stuffAdapter is read
        // through ?. because it is only created in onCreateView.
        lifecycle.addObserver(
            InteractActionObserver(
                requireContext(),
                object : HandleInteractAction {
                    override fun handleInteractAction(action: InteractAction) {
                        // Broadcasts sent by this same instance are ignored, since its own adapter
                        // was already updated in onViewCreated.
                        if (action.from == instanceFrom) return
                        // Only contentTypeStuff is handled, the same type this fragment puts on the
                        // collect and like broadcasts it sends.
                        if (action.contentType != InteractAction.contentTypeStuff) return
                        when (val index = stuffAdapter?.getIndexById(action.contentId)) {
                            // null means the adapter does not exist yet, and -1 means the item is
                            // not loaded in this list; both are ignored.
                            null, -1 -> {

                            }
                            else -> {
                                if (action.actionName == "collect") {
                                    stuffAdapter?.changeCollectStatus(
                                        index, action.action, action.newCount
                                    )
                                }
                                if (action.actionName == "like") {
                                    stuffAdapter?.changeLikeStatus(
                                        index, action.action, action.newCount
                                    )
                                }
                            }
                        }

                    }

                }
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHomeAllLayoutBinding.inflate(inflater, container, false)

        // A new adapter is built for each view. eventClick handles taps on recommendation banners
        // by reporting them and jumping by the banner's module, id and url.
        stuffAdapter = StuffRecommendAdapter(
            stuffItemClick,
            eventClick = { appRecommendConfig, position ->
                //神策埋点
                SensorsManager.senPChouseProductBannerClick(
                    appRecommendConfig.appRecommenConfigId,
                    "好物列表",
                    position
                )
                //自然运营位跳转
                JumpUtils.operationJump(
                    requireContext(),
                    appRecommendConfig.contentModule,
                    appRecommendConfig.contentId,
                    appRecommendConfig.url
                )
            }
        )
        // The footer's retry reruns the adapter's failed page load.
        val footerAdapter = FooterAdapter { stuffAdapter!!.retry() }

        binding.mHomeRv.apply {
            setBackgroundColor(Color.parseColor("#FFF5F6F8"))
            // Drops the horizontal padding while keeping the vertical padding from the layout.
            setPadding(0, paddingTop, 0, paddingBottom)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // canScrollVertically(-1) is false when no content lies above. The parent
                    // therefore learns whether the list is at its top each time the scroll state
                    // changes.
                    val atTop = !recyclerView.canScrollVertically(-1)
                    parentViewModel.changeSubListToTop(atTop)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The cast holds because a LinearLayoutManager is set just below.
                    val lastVisibleItemPosition =
                        (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    visitCount.value = lastVisibleItemPosition
                    // flag only moves forward here, so scrolling back up reports nothing again.
                    if (lastVisibleItemPosition > flag) {
                        flag = lastVisibleItemPosition
                    }
                }
            })
            layoutManager = LinearLayoutManager(requireContext())
            adapter = stuffAdapter!!.withLoadStateFooter(footerAdapter)
            addItemDecoration(
                LinearSpacingItemDecoration(
                    requireContext(),
                    spacing = 14.4f
                )
            )
            // Row updates, such as like and collect counts, are drawn without change animations.
            itemAnimator = null
        }
        // Started here so the load state and paging collectors are tied to the new view lifecycle.
        observerList(stuffAdapter!!, footerAdapter)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each result event updates the row here. Likes and collects are also broadcast so that
        // other screens update too.
        viewModel.uiEvent.observerEvent(viewLifecycleOwner) {
            when (it) {
                is StuffSubListUiEvent.CollectOrNoCollectStuff -> {
                    // A toast shows only when the item was collected, not when it was uncollected.
                    if (it.collectOrNoCollect) {
                        ToastUtils.show("收藏成功")
                    }
                    // Other screens are told of the new state. instanceFrom lets this fragment's own
                    // receiver skip the broadcast.
                    InteractActionReceiver.sendAction(
                        requireContext(),
                        InteractAction(
                            actionName = "collect",
                            contentType = InteractAction.contentTypeStuff,
                            contentId = it.stuff.picId,
                            action = it.collectOrNoCollect,
                            newCount = it.newCollectCount,
                            from = instanceFrom
                        )
                    )
                    stuffAdapter?.changeCollectStatus(
                        it.stuff, it.collectOrNoCollect, it.newCollectCount
                    )
                }
                is StuffSubListUiEvent.LikeOrDisLikeStuff -> {
                    if (it.likeOrDislike) {
                        ToastUtils.show("点赞成功")
                    }
                    InteractActionReceiver.sendAction(
                        requireContext(),
                        InteractAction(
                            actionName = "like",
                            contentType = InteractAction.contentTypeStuff,
                            contentId = it.stuff.picId,
                            action = it.likeOrDislike,
                            newCount = it.newLikeCount,
                            from = instanceFrom
                        )
                    )
                    stuffAdapter?.changeLikeStatus(
                        it.stuff, it.likeOrDislike, it.newLikeCount
                    )
                }
                is StuffSubListUiEvent.ShowDetailDialog -> {
                    showProductDialog(it.product, it.picId)
                }

            }
        }

        //监听滚动的位置 如果每10次增加就上报
        lifecycleScope.launch {
            // Example: if the last visible row goes to 10, then 11, then 20, two reports are sent.
            // Moving 10, 9, 10 reports once, since distinctUntilChanged drops the repeated 10.
            // Position 0 never counts.
            visitCount.filter { it % 10 == 0 && it != 0 }.distinctUntilChanged()
                .flowWithLifecycle(lifecycle).collectLatest {
                    SensorsManager.senPChouseProductView()
                }
        }
    }


    private fun observerList(stuffRecommendAdapter: StuffRecommendAdapter, footerAdapter: FooterAdapter) {
        // On every load state the footer is updated and the parent is told whether a refresh is
        // loading. Each finished refresh scrolls back to the top and reports position 0 as
        // exposed.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // Whether the previous emission had a refresh loading.
            var refreshing = false
            stuffRecommendAdapter.loadStateFlow.collectLatest {
                footerAdapter.updateLoadState(it)
                val notLoading = it.refresh is LoadState.NotLoading
                val loading = it.refresh is LoadState.Loading
                parentViewModel.changeSubLoading(loading)
                if (notLoading && refreshing) {
                    backTop()
                    senPChouseProductExpose(0)
                }
                // A refresh that ends in an error sets this to false without scrolling, so only a
                // refresh that ends in NotLoading scrolls to the top.
                refreshing = loading
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Each new PagingData from the view model replaces the adapter's content.
            viewModel.pagingDataFlow.collect {
                stuffRecommendAdapter.submitData(it)
            }
        }

    }

    private fun showShareDialog(stuff: Stuff) {
        shareDialog?.dismiss()
        shareDialog = ShareDialog.newInstance()
            .setShareResult(object : ShareResult {
                // The share is reported with the stuff's picId whatever result code arrives.
                override fun onShareResult(result: Int) {
                    //神策埋点
                    SensorsManager.senPChouseProductShare(stuff.picId)

                }

            }).setAppShareItem(
                AppShareItem().apply {
                    webPage = AppShareItem.WebPage(
                        url = UrlConfig.shareStuffUrl(stuff.picId),
                        thumImage = stuff.pic,
                        descr = "你的好友给你分享好物啦"
                    )
                }
            )
        shareDialog?.show(childFragmentManager, "ShareFragment")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped with the view while the fragment may live on.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the references are dropped; nothing is dismissed here.
        productDetailDialog = null
        shareDialog = null
    }

    override fun doRefresh() {
        super.doRefresh()
        // The picId set by setPicIdAndProductId is cleared before reloading. flag is reset so that
        // exposures of the new rows are reported again as they scroll into view.
        viewModel.setPicId(null)
        stuffAdapter?.refresh()
        flag = 0
    }

    override fun backTop() {
        // The scroll runs 100 ms later on the main thread. The view may be gone by then, hence
        // _binding?.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                _binding?.mHomeRv?.scrollToPosition(0)
                parentViewModel.changeSubListToTop(true)
            },
            100
        )
    }

    /**
     * 神策埋点曝光
     */
    private fun senPChouseProductExpose(position: Int) {
        // getOrNull and the null checks skip positions beyond the snapshot, unloaded placeholders
        // and rows whose stuff is null.
        stuffAdapter?.snapshot()?.getOrNull(position)?.stuff?.let {
            SensorsManager.senPChouseProductExpose(it.picId.toString())
        }
    }

    /**
     * Replays the like or collect chosen before login: the tap asked for the opposite of the
     * stuff's state then, as the replay does. Resetting action to 0 keeps a later login event from repeating it.
     */
    private fun handleAfterLogin() {
        // Nothing waits when the last like or collect happened while logged in.
        if (tempStuff == null) {
            return
        }
        if (action != 0) {
            if (action == 1) {
                viewModel.likeOrDislike(tempStuff!!, !tempStuff!!.isAgree)
            }
            if (action == 2) {
                viewModel.collectOrNoCollect(tempStuff!!, !tempStuff!!.isCollect)
            }
            action = 0
        }
    }

    /**
     * Sets the picId on the view model and, when a non-blank productId is given, opens that
     * product's dialog at once.
     */
    fun setPicIdAndProductId(picId: String, productId: String?) {
        viewModel.setPicId(picId)
        if (productId?.isNotBlank() == true) {
            showProductDialog(picId, productId)
        }
    }

    /**
     * Same as the other showProductDialog, but with the ids already given as strings.
     */
    private fun showProductDialog(picId: String, productId: String) {
        productDetailDialog?.dismiss()
        productDetailDialog = ProductDetailDialog.newInstance(productId, clickEntrance, picId)
        productDetailDialog?.show(childFragmentManager, "ProductDetailDialog")
    }

    companion object {
        private const val clickEntrance = "好物推荐"
        private const val actionFrom = "StuffSubListFragment"

        const val EXTRA_TYPE_ID = "type_id"

        /**
         * Read by the click and gallery reports through requireArguments(), which throws if the
         * fragment has no arguments. newInstance always sets them, even when both values are null.
         */
        private const val EXTRA_TYPE_NAME = "type_name"

        fun newInstance(typeId: Int? = null, typeName: String? = null): StuffSubListFragment {
            val args = bundleOf(
                EXTRA_TYPE_ID to typeId, EXTRA_TYPE_NAME to typeName
            )
            val fragment = StuffSubListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Runs in the constructor: the collector is launched at once, and repeatOnLifecycle keeps it
     * collecting while the fragment is at least CREATED. A login that finishes while the list's
     * view is gone is therefore still replayed.
     */
    init {
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                EventBusKT.events.filter { it is LoginStatusEvent.Login }.collectLatest {
                    // Checks for cancellation before replaying, so a login event is not acted on
                    // after the lifecycle has dropped below CREATED.
                    currentCoroutineContext().ensureActive()
                    handleAfterLogin()
                }
            }
        }
    }
}
