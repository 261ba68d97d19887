/*
 * Shows the home feed as a two-column staggered grid fed by a paging adapter, with data coming
 * from a view model shared with the host activity. onViewCreated builds the adapter and its click
 * callbacks, then starts collectors for paging data, load states and refresh events. The list's
 * load state decides whether the list or the status panel is visible. The flags is4AdVisible and
 * is8AdVisible are shared between scroll-driven exposure handling and onResume, so the items at
 * positions 3 and 7 are reported again only after they leave view or the page resumes.
 */
package cn.com.fentara.magazine.modul.home.nowhome

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.config.UrlConfig
import cn.com.fentara.magazine.common.manager.HistoryManager
import cn.com.fentara.magazine.common.sensor.OnItemExposeListener
import cn.com.fentara.magazine.common.sensor.RecyclerViewItemVisibleUtil
import cn.com.fentara.magazine.common.sensor.SensorsManager
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.common.web.data.HomePhotoDetailSaveItem
import cn.com.fentara.magazine.common.web.handler.SaveDataToLocalHandler
import cn.com.fentara.magazine.common.widget.dialog.UnLikeDialog
import cn.com.fentara.magazine.databinding.FragmentHomeAllLayoutBinding
import cn.com.fentara.magazine.domain.observerEvent
import cn.com.fentara.magazine.modul.ad.AdHelper
import cn.com.fentara.magazine.modul.home.HomeModel
import cn.com.fentara.magazine.modul.home.data.toCasePreloadModel
import cn.com.fentara.magazine.modul.home.nowhome.adapter.HomeListAdapter
import cn.com.fentara.magazine.modul.stuffs.ui.page.list.StuffListActivity
import cn.com.fentara.magezine.ui.recyclerview.ExpandStaggeredManager
import cn.com.fentara.magezine.ui.recyclerview.StaggerSpacingItemDecoration
import cn.com.fentara.magezine.util.NetworkUtil
import cn.com.fentara.magezine.util.ResourcesHelper
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Hilt injects adHelper into this fragment. HomeFragmentInterface lets its owner call doRefresh
 * and backTop.
 */
@AndroidEntryPoint
class HomeAllFragment : Hilt_HomeAllFragment(), HomeFragmentInterface {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists.
     */
    private var _binding: FragmentHomeAllLayoutBinding? = null

    /**
     * Throws if read while no view exists. For that reason backTop's delayed task reads _binding
     * instead.
     */
    private val binding get() = _binding!!

    /**
     * Only one dialog is held at a time; closeAdDialog dismisses the old one before creating
     * another.
     */
    private var mUnlikeDialog: UnLikeDialog? = null

    @Inject
    lateinit var adHelper: AdHelper

    /**
     * These flags are true while adapter position 3 or 7 is in the visible index list. They reset
     * to false when the item leaves view, so its next appearance is reported again.
     */
    private var is4AdVisible = false
    private var is8AdVisible = false

    /**
     * Scoped to the activity, so paging state outlives this fragment's view.
     */
    private val mViewModel: HomeViewModel by activityViewModels()

    /**
     * Assigned in initView during onViewCreated, which always runs before onResume reads
     * adapter.snapshot().
     */
    lateinit var adapter: HomeListAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentHomeAllLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observe()
    }

    override fun onResume() {
        super.onResume()
        binding.mHomeRv.requestLayout()
        // 判断网络
        if (!NetworkUtil.isNetworkAvailable(requireContext())) {
            if (adapter.snapshot().isEmpty()) {
                updateUi(isNoNetwork = true)
                return
            }
        }
        // An empty list triggers a load. Otherwise, ads still visible at pause are reported again,
        // because handleExpose only reports when an item changes from hidden to visible.
        if (adapter.snapshot().isEmpty()) {
            doRefresh()
        } else {
            if (is4AdVisible)exposureUrl(3)
            if (is8AdVisible) exposureUrl(7)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, any read of binding throws until the next onCreateView.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        mUnlikeDialog = null
    }


    private fun initView() {
        // The adapter's position is mapped to the location passed to the view model. Position 3
        // sends 3 and position 7 sends 4, so an ad closed at position 7 dispatches DismissAd(4).
        adapter = HomeListAdapter(onCancelAdClick = { model, location ->
            when (location) {
                3, 7 -> {
                    if (model.advertisement != null) {
                        closeAdDialog(if (location == 3) 3 else 4)
                    }
                }

                else -> {}
            }
        }, onItemClick = { model ->
            var isAd = false
            var title = model.title
            var url = model.url
            if (model.type == 1) {
                // A type 1 item is saved to history, and its case data is stored as JSON under
                // houseCaseListData before the web page opens.
                saveClickData(model)
                // 装修案例详情页
                val casePreloadModel = model.toCasePreloadModel()
                // 装修案例列表数据
                val case_list_data = Json.encodeToString(casePreloadModel)
                SaveDataToLocalHandler.saveWebLocalData(Pair("houseCaseListData", case_list_data))
            } else if (model.type == 11) {
                SensorsManager.senPChouseEntranceClick("首页", "设计师榜单")
                // Type 11 ignores the item's own url and opens the designer list URL instead.
                url = UrlConfig.designerHotListUrl
            } else if (model.type == 5) {
                SensorsManager.senPChouseEntranceClick("首页", model.title)
            } else if (model.type == 6 || model.type == 8) {
                // A click is reported to adHelper only for a type 6 item that has an
                // advertisement. Types 6 and 8 both open the page with isAd true.
                if (model.type == 6 && model.advertisement != null) {
                    adHelper.adClickExpose(model.advertisement!!)
                }
                if (model.type == 8) {
                    // The case count goes into the title; for example, a caseNum of 12 ends the
                    // title with "(12)".
                    title = "编辑精选案例(${model.caseNum})"
                    // 编辑精选卡片
                    SensorsManager.senPChouseEntranceClick("首页", "编辑精选卡片")
                }
                isAd = true
            }
            JumpUtils.toWebActivity(requireActivity(), url, title, isAd, "精选列表")
        }, onEventClick = {
            JumpUtils.operationJump(requireContext(), it.contentModule, it.contentId, it.url)
            SensorsManager.senPChouseEntranceClick("首页", it.title)
        }, onStuffClick = {
            StuffListActivity.start(it.picId.toString(), requireContext())
        }, onRecommendDesignerClick = {
            it.accountId?.let { id ->
                JumpUtils.toWebActivity(
                    requireContext(), UrlConfig.userHomeUrl(id.toString()), null, false, "精选列表"
                )
            }
        }, onTopicClick = { topic ->
            topic.id?.let {
                JumpUtils.toWebActivity(
                    requireContext(), UrlConfig.topicDetailUrl(it), null, false, "精选列表"
                )
            }
        }, onDesignVideoClick = {
            JumpUtils.toWebActivity(
                requireContext(), UrlConfig.videoDetailUrl(it.videoId, "1"), null, false, "精选列表"
            )
        }, onPhotoClick = { list, position ->
            val picture = list[position]
            // 装修图册列表数据
            val curPicture = picture.toCurPicture(position)
            val photoLocalData = HomePhotoDetailSaveItem(
                picId = picture.id.orEmpty(), index = position, list = list, curPicture = curPicture
            )
            val picture_list_data = Gson().toJson(
                photoLocalData, HomePhotoDetailSaveItem::class.java
            )
            SaveDataToLocalHandler.saveWebLocalData(Pair("pictureListLocalData", picture_list_data))
            JumpUtils.toWebActivity(
                requireActivity(),
                UrlConfig.photoDetailUrl(picture.id!!),
                null,
                false,
                "精选列表"
            )
        }, onBeautifulVideoClick = {
            JumpUtils.toWebActivity(
                requireContext(), UrlConfig.videoDetailUrl(it.videoId), null, false, "精选列表"
            )
        })
        binding.mHomeRv.adapter = adapter
        binding.mHomeRv.layoutManager = ExpandStaggeredManager(2, StaggeredGridLayoutManager.VERTICAL)
        // The decoration spaces the two columns of the grid set up on the line above.
        binding.mHomeRv.addItemDecoration(StaggerSpacingItemDecoration(requireContext(), 7, 5))
        // Runs after the adapter and layout manager are attached, so visibility tracking watches
        // the configured list.
        pageExpose()
    }


    /**
     * 展示不喜欢广告dialog
     */
    private fun closeAdDialog(location: Int) {
        // Dismisses any dialog already showing so two never stack.
        mUnlikeDialog?.dismiss()
        mUnlikeDialog = UnLikeDialog.newInstance(object : UnLikeDialog.OnUnlikeListener {
            override fun dislike() {
                // The view model receives the mapped location; this fragment does not remove the
                // item itself.
                mViewModel.dispatch(HomeViewAction.DismissAd(location))
            }
        })
        mUnlikeDialog?.show(childFragmentManager, "UnLikeDialog")
    }

    /**
     * 监听列表项曝光
     */
    private fun pageExpose() {
        RecyclerViewItemVisibleUtil(binding.mHomeRv, object : OnItemExposeListener {
            override fun onItemVisibleIndexes(indexes: List<Int>) {
                // Each visibility report from the scroll tracker goes through handleExpose.
                handleExpose(indexes)
            }
        })
    }

    private fun handleExpose(indexes: List<Int>) {
        // For example, indexes [2,3,4] set is4AdVisible and report position 3. A later [3,4,5]
        // reports nothing, and [5,6] clears the flag. Seeing [3] again reports once more. Position
        // 7 follows the same pattern.
        if (indexes.contains(3)) {
            if (!is4AdVisible) {
                is4AdVisible = true
                exposureUrl(3)
            }
        } else {
            is4AdVisible = false
        }
        if (indexes.contains(7)) {
            if (!is8AdVisible) {
                is8AdVisible = true
                exposureUrl(7)
            }
        } else {
            is8AdVisible = false
        }
    }

    /**
     * Needs the item at position loaded. A null placeholder is skipped, and only type 6 items with
     * an advertisement are reported.
     */
    private fun exposureUrl(position: Int) {
        // Skips positions not yet loaded; with a snapshot size of 3, position 3 returns here.
        if (adapter.snapshot().size <= position) {
            return
        }
        // Snapshot entries can be null placeholders, which are skipped.
        val item = adapter.snapshot().toList()[position] ?: return
        if (item.type == 6) {
            item.advertisement?.let { adHelper.adExpose(it) }
        }
    }


    private fun saveClickData(item: HomeModel) {
        HistoryManager.saveHistory(item)
    }

    private fun observe() {
        // Tied to the view lifecycle, so each created view's adapter gets its own collector,
        // which ends with that view.
        viewLifecycleOwner.lifecycleScope.launch {
            // Launched in the view lifecycle scope, so collection stops when the view is
            // destroyed.
            mViewModel.pagingDataFlow.collect {
                adapter.submitData(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The repeat uses the fragment's lifecycle, but the enclosing scope belongs to the
            // view, so the view's destruction still cancels it.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                adapter.loadStateFlow.collectLatest {
                    // The list counts as empty only when the refresh has finished and nothing was
                    // loaded. During loading or after an error, both flags are false, so the list
                    // is shown.
                    updateUi(isEmpty = (it.refresh is LoadState.NotLoading) && adapter.snapshot().isEmpty())
                }
            }
        }
        // Only RefreshList reacts; every other event is ignored here.
        observerEvent(mViewModel.viewEvents, viewLifecycleOwner) {
            when (it) {
                is HomeViewEvent.RefreshList -> {
                    doRefresh()
                }

                else -> {}
            }
        }
    }

    override fun doRefresh() {
        // Scrolls to the top first so the reloaded data is shown from its start.
        binding.mHomeRv.scrollToPosition(0)
        adapter.refresh()
    }

    override fun backTop() {
        binding.mHomeRv.requestLayout()
        // The scroll waits 100 ms after requesting layout. The view may be destroyed within that
        // delay, so _binding is read with null checks. Span assignments are then recomputed so the
        // staggered columns are laid out again from the top.
        Handler(Looper.getMainLooper()).postDelayed({
            _binding?.mHomeRv?.scrollToPosition(0)
            _binding?.mHomeRv?.layoutManager?.let {
                if (it is StaggeredGridLayoutManager) {
                    it.invalidateSpanAssignments()
                }
            }
        }, 100)
    }

    private fun updateUi(isEmpty: Boolean = false, isNoNetwork: Boolean = false) {
        // Either flag hides the list and shows the status panel; with both false, the list
        // returns.
        val hideRv = isEmpty || isNoNetwork
        binding.mHomeRv.isVisible = !hideRv
        binding.llHomeStatus.isVisible = hideRv
        if (isEmpty) {
            binding.tvHomeStatus.text = "暂无数据"
            binding.ivHomeStatus.setImageDrawable(
                ResourcesHelper.getDrawableCompat(
                    resources, R.drawable.ic_no_data
                )
            )
        }
        // When both flags are set, the empty message wins and the no-network text is skipped.
        if (isNoNetwork && !isEmpty) {
            binding.tvHomeStatus.text = "网络不给力，请稍后重试"
            binding.ivHomeStatus.setImageDrawable(
                ResourcesHelper.getDrawableCompat(
                    resources, R.drawable.ic_no_network
                )
            )
        }
    }


}
