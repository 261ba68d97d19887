/*
 * Shows the user's collected stuff items in a paged list and keeps their collect and like state in
 * step with other screens. Paging data from the view model is submitted to StuffAdapter, which
 * sits behind a load-state footer, and item taps go through stuffItemClick to dialogs or view
 * model calls. Results arriving on uiEvent update the adapter and are broadcast as InteractAction
 * tagged with actionFrom. The observer registered in onCreate applies actions from other senders
 * by position. isRefreshToTop is shared between that observer and the load-state listener, which
 * scrolls to the top once the next refresh settles.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.collect

import android.os.Bundle

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.fentara.magazine.common.config.UrlConfig
import cn.com.fentara.magazine.common.sensor.SensorsManager
import cn.com.fentara.magazine.common.share.AppShareItem
import cn.com.fentara.magazine.common.share.ShareDialog
import cn.com.fentara.magazine.common.share.ShareResult
import cn.com.fentara.magazine.common.utils.ToastUtils
import cn.com.fentara.magazine.common.widget.paging.FooterAdapter
import cn.com.fentara.magazine.domain.observerEvent
import cn.com.fentara.magazine.eventbus.EventBusKT
import cn.com.fentara.magazine.eventbus.RefreshEvent
import cn.com.fentara.magazine.modul.home.nowhome.HomeFragmentInterface
import cn.com.fentara.magazine.modul.loagin.LoginStatusEvent
import cn.com.fentara.magazine.modul.stuffs.model.Stuff
import cn.com.fentara.magazine.modul.stuffs.model.StuffProduct
import cn.com.fentara.magazine.modul.stuffs.ui.StuffItemClick
import cn.com.fentara.magazine.modul.stuffs.ui.StuffListEvent
import cn.com.fentara.magazine.modul.stuffs.ui.adapter.StuffAdapter
import cn.com.fentara.magazine.modul.stuffs.ui.page.preview.StuffPreviewActivity
import cn.com.fentara.magazine.modul.stuffs.ui.page.product.ProductDetailDialog
import cn.com.fentara.magazine.modul.widget.OnAlertDialogClickListener
import cn.com.fentara.magazine.modul.widget.PCAlertDialog
import cn.com.fentara.magazine.receiver.HandleInteractAction
import cn.com.fentara.magazine.receiver.InteractAction
import cn.com.fentara.magazine.receiver.InteractActionObserver
import cn.com.fentara.magazine.receiver.InteractActionReceiver
import cn.com.fentara.magezine.ui.recyclerview.LinearSpacingItemDecoration

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class StuffCollectFragment :
    Hilt_StuffCollectFragment("暂无收藏好物~"),HomeFragmentInterface {

    private var productDetailDialog: ProductDetailDialog? = null
    private var shareDialog: ShareDialog? = null
    /**
     * Set from an incoming collect action's state and consumed by the load-state listener, which
     * resets it to false after scrolling.
     */
    private var isRefreshToTop = false
    private var noCollectAlertDialog: PCAlertDialog? = null

    private val viewModel: StuffCollectViewModel by viewModels()

    /**
     * Null until doAfterViewCreated, so earlier event handlers reach it only through safe calls
     * that do nothing.
     */
    private var stuffAdapter: StuffAdapter? = null

    override fun backTop() {
        scrollToTop()
    }

    init {
        // Scroll to top and reload on login; scroll to top on logout.
        lifecycleScope.launch {
            // Runs in the fragment's own lifecycleScope, not the view's, so login events are
            // handled whenever the fragment is at least CREATED, even with no view.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                EventBusKT.events.filterIsInstance<LoginStatusEvent>().collectLatest {
                    // collectLatest cancels the previous block when a newer event arrives; this
                    // check stops a cancelled block before it scrolls or refreshes.
                    currentCoroutineContext().ensureActive()
                    if (it == LoginStatusEvent.Login) {
                        scrollToTop()
                        stuffAdapter?.refresh()
                    } else if (it == LoginStatusEvent.LogOut) {
                        scrollToTop()
                    }
                }
            }
        }

    }

    private val stuffItemClick = object : StuffItemClick {

        override fun openProjectDialog(
            product: StuffProduct,
            picId: Int?,
            clickLocation: String
        ) {
            showProductDialog(product, "我的收藏", picId)
            SensorsManager.senPChouseProductClick(
                product.id,
                product.name,
                "我的收藏",
                product.price,
                clickLocation,
                picId
            )
            // picId may be null here; it is passed through unchanged.
            viewModel.addHits(picId)
        }

        override fun doShare(stuff: Stuff) {
            showShareDialog(stuff)
        }

        override fun doLikeOrDisLike(stuff: Stuff, likeOrNot: Boolean) {
            viewModel.likeOrDislike(stuff, likeOrNot)
        }

        override fun doCollectOrNot(stuff: Stuff, collectOrNot: Boolean) {
            // Only uncollecting asks for confirmation; the view model is called with false only
            // from onOkClick. Any earlier dialog is dismissed first so a single one stays open.
            if (!collectOrNot) {
                if (noCollectAlertDialog != null) {
                    noCollectAlertDialog?.dismiss()
                }
                noCollectAlertDialog = PCAlertDialog.newInstance(
                    "确定要取消收藏吗？",
                    null
                ).setOnAlertDialogClickListener(object : OnAlertDialogClickListener {
                    override fun onOkClick() {
                        viewModel.collectOrNoCollect(stuff, false)
                    }
                })
                noCollectAlertDialog?.show(childFragmentManager, "AlertDialog")
            } else {
                viewModel.collectOrNoCollect(stuff, true)
            }
        }

        override fun toGallery(position: Int) {
            // Passes the items loaded so far, or an empty list when the adapter is missing,
            // together with the tapped position.
            StuffPreviewActivity.start(requireContext(), position, "我的收藏", stuffAdapter?.snapshot()?.items?: emptyList())
        }
    }

    private fun showProductDialog(
        product: StuffProduct,
        clickEntrance: String,
        picId: Int?
    ) {
        // The old dialog is dismissed before its reference is replaced, so at most one product
        // dialog stays open from here.
        productDetailDialog?.dismiss()
        productDetailDialog = ProductDetailDialog.newInstance(product.id.toString(), clickEntrance, picId?.toString())
        productDetailDialog?.show(childFragmentManager, "ProductDetailDialog")
    }

    private fun showShareDialog(stuff: Stuff) {
        shareDialog?.dismiss()
        shareDialog = ShareDialog.newInstance().setShareResult(object : ShareResult {
            override fun onShareResult(result: Int) {
                // Fires for every result value, because the result code is not checked.
                SensorsManager.senPChouseProductShare(stuff.picId)
            }
        }).setAppShareItem(
            AppShareItem().apply {
                webPage = AppShareItem.WebPage(
                    title = "你的好友给你分享好物啦",
                    thumImage = stuff.pic,
                    url = UrlConfig.shareStuffUrl(stuff.picId)
                )
            }
        )
        shareDialog?.show(childFragmentManager, "ShareFragment")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate so remote changes are received for the whole fragment lifecycle,
        // not only while the view exists.
        lifecycle.addObserver(InteractActionObserver(requireContext(), object : HandleInteractAction {
            override fun handleInteractAction(interactAction: InteractAction) {
                // Actions sent by this fragment are skipped because the uiEvent handler has
                // already applied them; without this each change would be applied twice.
                if (interactAction.from == actionFrom) return
                // Only actions with contentTypeStuff are applied, the same type this fragment sends
                // for collect and like.
                if (interactAction.contentType == InteractAction.contentTypeStuff) {
                    // -1 when the id is not in the loaded items or the adapter is not yet created.
                    val position = stuffAdapter?.getIndexById(interactAction.contentId)?: -1
                    if (interactAction.actionName == "collect") {
                        // A remote collect (true) requests a scroll to top after the next refresh,
                        // while an uncollect (false) clears any pending request.
                        isRefreshToTop = interactAction.action
                        stuffAdapter?.changeCollectStatus(position, interactAction.action, interactAction.newCount)
                    }
                    if (interactAction.actionName == "like") {
                        stuffAdapter?.changeLikeStatus(position, interactAction.action, interactAction.newCount)
                    }
                }
            }
        }))
    }

    override fun doAfterResume() {
        // Reloads on every resume so collections changed on other screens show up.
        stuffAdapter?.refresh()
    }

    override fun doAfterViewCreated() {
        stuffAdapter = StuffAdapter(stuffItemClick)
        val footerAdapter = FooterAdapter {
            stuffAdapter!!.retry()
        }
        binding.rvCollectList.run {
            adapter = stuffAdapter!!.withLoadStateFooter(
                footer = footerAdapter
            )
            layoutManager = LinearLayoutManager(requireContext())
            // Clears horizontal padding and keeps the vertical padding already set.
            setPadding(0, paddingTop, 0, paddingBottom)
            addItemDecoration(
                LinearSpacingItemDecoration(requireContext(), 7.68f)
            )
            // With no item animator, in-place status changes rebind without change animations.
            itemAnimator = null
        }
        // Shows the empty state only when a refresh has finished with zero items, for example
        // after the last item is uncollected and reloaded. A refresh still loading with an empty
        // list also jumps to the top, and a pending isRefreshToTop request is consumed once
        // loading stops.
        stuffAdapter!!.addLoadStateListener { loadStates ->
            setEmpty(loadStates.refresh is LoadState.NotLoading && stuffAdapter!!.itemCount == 0)
            if (loadStates.refresh is LoadState.Loading && stuffAdapter!!.itemCount == 0) {
                scrollToTop()
            }
            if (loadStates.refresh is LoadState.NotLoading && isRefreshToTop) {
                scrollToTop()
                isRefreshToTop = false
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops an unfinished submission when the view model emits new
            // PagingData.
            viewModel.pagingDataFlow.collectLatest { data ->
                stuffAdapter!!.submitData(data)
            }
        }
        viewModel.uiEvent.observerEvent(viewLifecycleOwner) {
            when (it) {
                is StuffListEvent.CollectOrNoCollectStuff -> {
                    // Notifies listeners of the collect_num_refresh key on the default EventBus so
                    // they can reload collect counts.
                    EventBus.getDefault().post(RefreshEvent("collect_num_refresh"))
                    // Tagged with actionFrom so this fragment's own observer ignores the
                    // broadcast.
                    InteractActionReceiver.sendAction(requireContext(), InteractAction("collect", InteractAction.contentTypeStuff, it.stuff.picId, it.collectOrNoCollect, it.newCollectCount, from = actionFrom))
                    if (it.collectOrNoCollect) {
                        ToastUtils.show("收藏成功")
                    }
                    // Local results update the adapter by the Stuff object, while remote actions
                    // use the position looked up by id.
                    stuffAdapter?.changeCollectStatus(it.stuff, it.collectOrNoCollect, it.newCollectCount)

                }
                is StuffListEvent.LikeOrDisLikeStuff -> {
                    InteractActionReceiver.sendAction(requireContext(), InteractAction("like", InteractAction.contentTypeStuff, it.stuff.picId, it.likeOrDislike, it.newLikeCount, from = actionFrom))
                    if (it.likeOrDislike) {
                        ToastUtils.show("点赞成功")
                    }
                    stuffAdapter?.changeLikeStatus(it.stuff, it.likeOrDislike, it.newLikeCount)
                }
                else -> {}
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the references are dropped with the view; the dialogs are not dismissed here.
        productDetailDialog = null
        shareDialog = null
        noCollectAlertDialog = null
    }

    companion object {
        /**
         * Compared against InteractAction.from to tell this fragment's own broadcasts apart from
         * those of other senders.
         */
        private const val actionFrom = "StuffCollectFragment"

        fun newInstance() = StuffCollectFragment()
    }
}
