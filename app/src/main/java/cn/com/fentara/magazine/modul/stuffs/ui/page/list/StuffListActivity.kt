/*
 * Shows a paged list of stuff entries with interleaved recommend rows, and lets the user like,
 * collect, share, preview or open product details for them. The adapter is fed by two collectors:
 * one sends the view model's paging data to the adapter, and one forwards load states to the
 * footer. Like and collect results come back as UI events, which update the adapter and are
 * broadcast to other pages. Broadcasts from other pages update the same rows. A like or collect
 * tapped while logged out is stored in tempStuff and action, and handleAfterLogin replays it when
 * a login event arrives.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.list

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.fentara.magazine.common.config.UrlConfig
import cn.com.fentara.magazine.common.listener.setOnThrottleClickListener
import cn.com.fentara.magazine.common.manager.OneKeyLoginManager
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.common.sensor.SensorsManager
import cn.com.fentara.magazine.common.share.AppShareItem
import cn.com.fentara.magazine.common.share.ShareDialog
import cn.com.fentara.magazine.common.share.ShareResult
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.common.utils.ToastUtils
import cn.com.fentara.magazine.common.widget.paging.FooterAdapter
import cn.com.fentara.magazine.databinding.ActivityStuffListBinding
import cn.com.fentara.magazine.domain.observerEvent
import cn.com.fentara.magazine.eventbus.EventBusKT
import cn.com.fentara.magazine.modul.loagin.LoginStatusEvent
import cn.com.fentara.magazine.modul.stuffs.model.Stuff
import cn.com.fentara.magazine.modul.stuffs.model.StuffProduct
import cn.com.fentara.magazine.modul.stuffs.ui.StuffItemClick
import cn.com.fentara.magazine.modul.stuffs.ui.StuffSubListUiEvent
import cn.com.fentara.magazine.modul.stuffs.ui.adapter.StuffRecommendAdapter
import cn.com.fentara.magazine.modul.stuffs.ui.page.preview.StuffPreviewActivity
import cn.com.fentara.magazine.modul.stuffs.ui.page.product.ProductDetailDialog
import cn.com.fentara.magazine.receiver.HandleInteractAction
import cn.com.fentara.magazine.receiver.InteractAction
import cn.com.fentara.magazine.receiver.InteractActionObserver
import cn.com.fentara.magazine.receiver.InteractActionReceiver
import cn.com.fentara.magezine.ui.recyclerview.LinearSpacingItemDecoration
import cn.com.fentara.magezine.util.SystemBarUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlin.properties.Delegates
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

@AndroidEntryPoint
class StuffListActivity : Hilt_StuffListActivity() {

    // 登录成功后继续处理登录前的点赞/收藏
    init {
        // Launched from init, so the login listener is registered at construction;
        // repeatOnLifecycle(CREATED) keeps it collecting from onCreate until onDestroy and cancels
        // it after that.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                EventBusKT.events.filterIsInstance<LoginStatusEvent.Login>().collectLatest {
                    // collectLatest may cancel a running block when a newer login event arrives;
                    // this check stops a cancelled block before it replays anything.
                    currentCoroutineContext().ensureActive()
                    handleAfterLogin()
                }
            }
        }
    }

    /**
     * NONE skips synchronization, so the binding must be first read on the main thread; onCreate
     * does this through setContentView.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityStuffListBinding.inflate(layoutInflater)
    }

    private val viewModel: StuffListViewModel by viewModels()

    /**
     * Set in bindList and read by the broadcast handler, event handlers, exposure and gallery
     * code; before bindList runs those calls do nothing.
     */
    private var stuffAdapter: StuffRecommendAdapter?=null

    /**
     * Both dialogs are kept so that opening a new one dismisses the previous one.
     */
    private var productDetailDialog: ProductDetailDialog? = null
    private var shareDialog: ShareDialog? = null

    companion object {
        /**
         * Tag put on every broadcast this page sends, so its own broadcasts can be recognised and
         * skipped when they come back.
         */
        private const val actionFrom = "StuffListActivity";

        /**
         * picId travels as the EXTRA_PIC_ID extra and may be null.
         */
        fun start(picId: String?, context: Context) {
            val intent = Intent(context, StuffListActivity::class.java)
            intent.putExtra(EXTRA_PIC_ID, picId)
            context.startActivity(intent)
        }

        const val EXTRA_PIC_ID = "extra_pic_id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The status bar colour is set before super.onCreate.
        SystemBarUtil.of(this).statusBarColor(Color.WHITE)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.apply {
            hlStuffList.setTitle("好物推荐")
            hlStuffList.setBackClickListener { finish() }
            ivStuffTop.setOnThrottleClickListener {
                rvStuffList.scrollToPosition(0)
                ivStuffTop.isVisible = false
            }
            // Inside apply, this is the binding, so the list is set up on the same inflated views
            // that setContentView attached.
            bindList(this)
        }

        // 在 Activity 中处理交互广播
        lifecycle.addObserver(InteractActionObserver(this, object : HandleInteractAction {
            override fun handleInteractAction(action: InteractAction) {
                // This page already updated its own adapter when it sent the action (see the
                // uiEvent handler), so its own echo is dropped to avoid applying the change twice.
                if (action.from == actionFrom){
                    return
                }
                // Activity 收到广播指令
                if (action.contentType == InteractAction.contentTypeStuff) {
                    // contentTypeStuff is the type this page uses for stuff items. An index of -1
                    // means the item is not in the loaded pages, so nothing is updated.
                    stuffAdapter?.getIndexById(action.contentId)?.let { index ->
                        if (index != -1) {
                            if (action.actionName == "collect") {
                                stuffAdapter?.changeCollectStatus(index, action.action, action.newCount)
                            }
                            if (action.actionName == "like") {
                                stuffAdapter?.changeLikeStatus(index, action.action, action.newCount)
                            }
                        }
                    }
                }
            }
        }))

        // 处理点赞，加入收藏的操作
        observerEvent(viewModel.uiEvent, this) { event ->
            when (event) {
                is StuffSubListUiEvent.CollectOrNoCollectStuff -> {
                    // A toast appears only when the item becomes collected; un-collecting is
                    // silent but is still broadcast and applied.
                    if (event.collectOrNoCollect) {
                        ToastUtils.show("收藏成功")
                    }
                    //发送广播给其他页面
                    InteractActionReceiver.sendAction(
                        this,
                        InteractAction(
                            "collect",
                            InteractAction.contentTypeStuff,
                            event.stuff.picId,
                            event.collectOrNoCollect,
                            event.newCollectCount,
                            from = actionFrom
                        )
                    )
                    // The adapter is updated by stuff object here, while broadcasts from other
                    // pages are applied by index after an id lookup.
                    stuffAdapter?.changeCollectStatus(event.stuff, event.collectOrNoCollect, event.newCollectCount)
                }

                is StuffSubListUiEvent.LikeOrDisLikeStuff -> {
                    // Same pattern as collect: toast only on a like, broadcast with the new count,
                    // then local update.
                    if (event.likeOrDislike) {
                        ToastUtils.show("点赞成功")
                    }
                    //发送广播给其他页面
                    InteractActionReceiver.sendAction(
                        this,
                        InteractAction(
                            "like",
                            InteractAction.contentTypeStuff,
                            event.stuff.picId,
                            event.likeOrDislike,
                            event.newLikeCount,
                            from = actionFrom
                        )
                    )
                    stuffAdapter?.changeLikeStatus(event.stuff, event.likeOrDislike, event.newLikeCount)
                }
                is StuffSubListUiEvent.ShowDetailDialog -> {
                    // Detail dialogs opened from the view model use this entrance label, while
                    // taps in the list pass their own label from openProjectDialog.
                    showProductDialog(event.product, "好物推荐", event.picId)
                }

                else -> {}
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reported on every resume, including returns from the preview, detail or login screens.
        SensorsManager.senPChouseProductPageExposure(
            "首页",
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the references lets the dialogs be released with the activity.
        productDetailDialog = null
        shareDialog = null

    }

    private fun bindList(vb: ActivityStuffListBinding) {
        vb.rvStuffList.layoutManager = LinearLayoutManager(this)
        vb.rvStuffList.setBackgroundColor(Color.parseColor("#FFF5F6F8"))
        vb.rvStuffList.addItemDecoration(LinearSpacingItemDecoration(this, 14.4f))
        // Without an item animator, like and collect count changes redraw rows in place with no
        // change animation.
        vb.rvStuffList.itemAnimator = null
        // The first argument handles the stuff-row actions; the trailing lambda handles taps on
        // recommend rows, reporting the click with its position and then jumping by the config's
        // module, id and url.
        val adapter = StuffRecommendAdapter(stuffItemClick) {
            config,adapterPosition->
            SensorsManager.senPChouseProductBannerClick(
                config.appRecommenConfigId,
                "好物列表",
                adapterPosition
                )
            JumpUtils.operationJump(
                this,
                config.contentModule,
                config.contentId,
                config.url
            )
        }
        stuffAdapter = adapter
        // The footer's retry button re-runs the failed page load through the paging adapter.
        val footerAdapter = FooterAdapter { adapter.retry() }
        vb.rvStuffList.adapter = adapter.withLoadStateFooter(footerAdapter)

        //监听数据源
        observerList(adapter, footerAdapter)

        vb.rvStuffList.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(-1) is false only when the list cannot move further up, so
                // the back-to-top button hides exactly at the top.
                val isTop = !recyclerView.canScrollVertically(-1)
                binding.ivStuffTop.isVisible = !isTop
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A missing or non-linear layout manager ends the callback without reporting
                // anything.
                val layoutManager =
                    recyclerView.layoutManager as LinearLayoutManager? ?: return
                val last = layoutManager.findLastVisibleItemPosition()
                // flag only grows: if the last visible position goes 3, 5, then back to 4, flag
                // stays 5, so scrolling back never re-reports a row.
                if (last > flag) {
                    flag = last//此时能拿到最新的末尾坐标啦
                }
            }
        })
    }

    /**
     * 曝光
     */
    private var flag: Int by Delegates.observable(0) { _, old, new ->
        if (old < new) {
            // Every position passed over is reported, not only the new last one; a jump from 3 to
            // 6 reports 4, 5 and 6, one call each.
            for (index in old + 1..new) {
                // A position may also be a recommend row, an unloaded item or the footer;
                // senPChouseProductExpose reports nothing for these.
                senPChouseProductExpose(index = index)
            }
        }
    }

    /**
     * Guards the one-time report of position 0 in the load-state collector.
     */
    private var firstExposed = false

    private fun senPChouseProductExpose(index: Int){
        // getOrNull gives null for indexes past the loaded items, such as the footer position, and
        // rows without a stuff are skipped.
        stuffAdapter?.snapshot()?.getOrNull(index)?.stuff?.let { stuff ->
            SensorsManager.senPChouseProductExpose(stuff.picId.toString())
        }
    }

    private fun observerList(
        stuffSubListAdapter: StuffRecommendAdapter,
        footerAdapter: FooterAdapter,
    ) {
        // Load states are collected only while the activity is at least CREATED, so this collector
        // stops at onDestroy.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                stuffSubListAdapter.loadStateFlow.collectLatest { states ->
                    footerAdapter.updateLoadState(states)
                    // Index 0 is never reached through flag, which starts at 0. So it is reported
                    // here once, on the first load-state emission where the list has items.
                    if (!firstExposed && stuffSubListAdapter.snapshot().isNotEmpty()) {
                        firstExposed = true
                        //第一次进来需要曝光下，因为划分到第一条的时候才曝光
                        senPChouseProductExpose(0)
                    }

                }
            }
        }

        // submitData suspends while this paging generation is active and is cancelled together
        // with lifecycleScope when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.pagingDataFlow.collect { pagingData ->
                stuffSubListAdapter.submitData(pagingData)
            }
        }
    }

    /**
     * Initialised at construction, before bindList hands it to the adapter in onCreate.
     */
    private val stuffItemClick: StuffItemClick = object : StuffItemClick {
        override fun openProjectDialog(
            product: StuffProduct,
            picId: Int?,
            clickLocation: String
        ) {
            // List taps use a different entrance label than dialogs opened from view model events.
            showProductDialog(product, "瀑布流", picId)
            SensorsManager.senPChouseProductClick(
                product.id,
                product.name,
                "瀑布流",
                product.price,
                clickLocation,
                picId,
            )
            // The hit is sent after the dialog opens and is reported even when picId is null.
            viewModel.addHits(picId)
        }

        override fun doShare(stuff: Stuff) {
            showShareDialog(stuff)
        }

        override fun doLikeOrDisLike(
            stuff: Stuff,
            likeOrNot: Boolean,
        ) {
            // While logged out, the requested likeOrNot value is not kept; the replay after login
            // works out the value again from the stored stuff.
            if (!UserManager.isLogin()) {
                // Codes read by handleAfterLogin: 1 is like, 2 is collect; a later tap before
                // login overwrites both fields.
                action = 1
                tempStuff = stuff

                OneKeyLoginManager.login(this@StuffListActivity)
            } else {
                // Clearing tempStuff means a later login event has nothing left to replay.
                tempStuff = null
                viewModel.likeOrDislike(stuff, likeOrNot)
            }
        }

        override fun doCollectOrNot(
            stuff: Stuff,
            collectOrNot: Boolean,
        ) {
            if (!UserManager.isLogin()) {
                // Same login gate as liking, with action code 2 so the replay collects.
                action = 2
                tempStuff = stuff

                OneKeyLoginManager.login(this@StuffListActivity)
            } else {
                tempStuff = null
                viewModel.collectOrNoCollect(stuff, collectOrNot)
            }
        }

        override fun toGallery(position: Int) {
            // Holds the stuff entries passed to the preview page, in list order.
            val itemCount = arrayListOf<Stuff>()
            // Recommend entries and unloaded (null) items are left out of the gallery list, and
            // the index counts only the stuff entries before the tapped row.
            for (it in stuffAdapter?.snapshot() ?: emptyList()){
               if (it != null && !it.isRecommend){
                   it.stuff?.let { stuff ->
                       itemCount.add(stuff)
                   }
               }
            }
            // Example: snapshot [A, R, B, C] with R a recommend row and position 3 gives take(3) =
            // [A, R, B], which has two stuff entries, so the preview opens at index 2, which is C
            // in [A, B, C].
            StuffPreviewActivity.start(
                this@StuffListActivity,
                stuffAdapter?.snapshot()?.take(position)?.count { it?.isRecommend == false } ?: 0,
                "好物推荐",
                itemCount
            )
        }
    }


    private fun showProductDialog(product: StuffProduct, clickEntrance: String, picId: Int?) {
        // Only one product dialog is shown at a time; a newer request replaces the older one.
        productDetailDialog?.dismiss()

        // The product id and picId are passed as strings; a null picId stays null.
        productDetailDialog = ProductDetailDialog.newInstance(
            product.id.toString(),
            clickEntrance,
            picId?.toString()
        )
        productDetailDialog?.show(supportFragmentManager, "ProductDetailDialog")
    }

    private fun showShareDialog(stuff: Stuff) {
        // Same single-instance rule as the product dialog.
        shareDialog?.dismiss()
        shareDialog = ShareDialog.newInstance().setShareResult(object : ShareResult {
            // The result code i is not checked, so every callback reports a share for this stuff.
            override fun onShareResult(i: Int) {
                SensorsManager.senPChouseProductShare(stuff.picId)
            }
        }).setAppShareItem(
            AppShareItem().apply {
                // The share web page uses the stuff picture as its image and a link built from its
                // picId.
                this.webPage = AppShareItem.WebPage(
                    null,
                    stuff.pic,
                    "你的好友给你分享好物啦",
                    UrlConfig.shareStuffUrl(stuff.picId)
                )
            }
        )

        shareDialog?.show(supportFragmentManager, "ShareFragment")
    }

    /**
     * Set only by a like or collect tapped while logged out, and cleared by such a tap while
     * logged in.
     */
    private var tempStuff: Stuff?=null

    // 1点赞，2收藏
    private var action = 0

    // 登录回来后处理登录
    private fun handleAfterLogin() {
       // Replays only when a stuff and an action were both stored before login. The tap asked for
       // the opposite of the stuff's state then, and the replay sends that. Resetting
       // action to 0 makes one login replay at most once.
       if (tempStuff!=null&&action!=0){
           if (action == 1){
               // Like is replayed as the opposite of the stored stuff's current isAgree state.
               viewModel.likeOrDislike(tempStuff!!, !tempStuff!!.isAgree)
           }
           if (action == 2){
               // Collect is replayed as the opposite of the stored stuff's current isCollect
               // state.
               viewModel.collectOrNoCollect(tempStuff!!, !tempStuff!!.isCollect)
           }
           // tempStuff is left set here, but action 0 fails the guard, so repeated login events do
           // nothing until a new tap stores an action.
           action = 0
       }
    }

}
