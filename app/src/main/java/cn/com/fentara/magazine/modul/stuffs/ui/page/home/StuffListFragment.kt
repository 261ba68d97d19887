/*
 * Shows a collapsible header with a banner above a tab strip and a ViewPager2 of sub-list pages,
 * all driven by the state of one StuffListViewModel. User input (tab clicks, bottom-sheet picks,
 * page swipes, app-bar scrolling, pull-to-refresh) goes to the view model. Observers of single
 * state fields then push the results back into the views. The window's top inset sets
 * statusBarHeight, which sizes a status-bar block, offsets the app bar and is subtracted from the
 * banner spacer. The binding exists only between onCreateView and onDestroyView, so every observer
 * is tied to viewLifecycleOwner.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import cn.com.fentara.magazine.common.listener.setOnThrottleClickListener
import cn.com.fentara.magazine.common.sensor.SensorsManager
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.common.utils.LogUtils
import cn.com.fentara.magazine.databinding.FragmentStuffListBinding
import cn.com.fentara.magazine.domain.observeState
import cn.com.fentara.magazine.modul.home.nowhome.HomeFragmentInterface
import cn.com.fentara.magazine.modul.stuffs.model.StuffBanner
import cn.com.fentara.magazine.modul.stuffs.ui.page.sublist.StuffSubListFragment
import cn.com.fentara.magazine.ui.component.TagBottomClickListener
import cn.com.fentara.magazine.ui.component.TagBottomSheet
import cn.com.fentara.magezine.util.DisplayUtil
import cn.com.fentara.magezine.util.OnWindowInsetsListener
import cn.com.fentara.magezine.util.SystemBarUtil
import com.google.android.material.appbar.AppBarLayout
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.abs
import kotlin.properties.Delegates.observable

@AndroidEntryPoint
class StuffListFragment : Hilt_StuffListFragment() {

    private val viewModel: StuffListViewModel by viewModels()

    private var _binding: FragmentStuffListBinding? = null
    /**
     * Throws if read before inflation in onCreateView or after onDestroyView clears _binding.
     */
    internal val binding get() = _binding!!
    private var pageAdapter: StuffListPageAdapter? = null

    private var tagBottomSheet: TagBottomSheet? = null

    /**
     * Follows statusBarHeight and logs only when the value actually changes.
     */
    internal var canScrollValue: Int by observable(0) { _, old, new ->
        if (old != new) {
            LogUtils.d(TAG, "CanScrollValue:$new")
        }
    }

    /**
     * Runs its body only when the top inset changes. It resizes vStuffStatusBlock to that height
     * and moves ablStuff down by the same top margin, keeping its other margins.
     */
    private var statusBarHeight by observable(0) { _, old, new ->
        if (old != new) {
            LogUtils.d(TAG, "状态栏高度:$new")
            canScrollValue= new
            //更改状态栏占位高度
            binding.vStuffStatusBlock.apply {
                val layoutParams = this.layoutParams
                layoutParams.height = new
                // Reassigning the params object is what makes the view apply the new height.
                this.layoutParams = layoutParams
            }

            binding.ablStuff.apply {
                val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.setMargins(
                    layoutParams.leftMargin,
                    new,
                    layoutParams.rightMargin,
                    layoutParams.bottomMargin
                )
                this.layoutParams = layoutParams
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Insets come from the activity's decor view, so the top value is the real status bar
        // height.
        SystemBarUtil.of(this).windowInset(requireActivity().window.decorView, object : OnWindowInsetsListener {
            override fun insetChange(inset: Insets) {
                statusBarHeight = inset.top
            }
        })
        _binding = FragmentStuffListBinding.inflate(inflater, container, false)
        val root = binding.root
        // Pages are owned by the child fragment manager and tied to this fragment's lifecycle.
        pageAdapter = StuffListPageAdapter(childFragmentManager, lifecycle)
        bindRefresh(binding)
        bindBanner(binding)
        bindAppBarLayout(binding)
        // bindBottom also starts the tab and page observers, so the adapter must exist first.
        bindBottom(binding, pageAdapter!!)
        bindTopButton(binding)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observerBanner()
        observerRefreshState()
        observerAppBarScroll()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        tagBottomSheet = null
    }

    /**
     * 绑定Banner区域
     */
    private fun bindBanner(binding: FragmentStuffListBinding) {
        binding.bnStuff.onClick = ::handleBannerClick
    }

    /**
     * 绑定底部ViewPage和TabLayout相关
     */
    private fun bindBottom(binding: FragmentStuffListBinding, pageAdapter: StuffListPageAdapter) {
        // A tab click only updates the view model; the selectTab observer then moves the pager.
        binding.tlStuff.onClick = {
            viewModel.changeTab(it)
        }
        binding.ivStuffMore.setOnThrottleClickListener {
            // Dismisses any sheet still showing before replacing the reference, so an older sheet
            // is not left open.
            if (tagBottomSheet != null) {
                tagBottomSheet?.dismiss()
            }
            // The sheet is built from the tab texts and selected index as they are at click time.
            tagBottomSheet = TagBottomSheet.newInstance(
                viewModel.uiState.value.typeTexts,
                viewModel.uiState.value.selectTab,
                TagBottomClickListener {
                    viewModel.changeTab(it)
                })
            tagBottomSheet?.show(childFragmentManager, "TagBottomSheet")
        }

        binding.vpStuff.apply {
            adapter = pageAdapter
            offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT

            // Swipes report the new position to the view model. The selectTab observer then sets
            // the same index back on the pager.
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    viewModel.changeTab(position)
                }
            })
        }

        observerBottom(pageAdapter)
    }

    /**
     * 绑定外层刷新区域
     */
    private fun bindRefresh(binding: FragmentStuffListBinding) {
        // Only pull-down refresh is allowed, and nested scrolling lets the header pull work with
        // the inner lists.
        binding.srlStuff.apply {
            setEnableLoadMore(false)
            setEnableAutoLoadMore(false)
            setEnableNestedScroll(true)
            setEnableHeaderTranslationContent(true)
            // Refreshes the outer data and, if the visible page supports it, that page's own data,
            // then sends the exposure and view events.
            setOnRefreshListener {
                viewModel.refresh()
                val fragment =
                    pageAdapter?.getFragmentByIndex(viewModel.uiState.value.selectTab)
                if (fragment is HomeFragmentInterface) {
                    fragment.doRefresh()
                }
                SensorsManager.senPChouseProductPageExposure("好物推荐tab")
                SensorsManager.senPChouseProductView()
            }
        }
    }

    /**
     * 绑定TopButton相关
     */
    private fun bindTopButton(binding: FragmentStuffListBinding) {
        binding.ivStuffTop.setOnThrottleClickListener {
            // Expands the header and asks the current page to scroll its content back to the top.
            binding.ablStuff.setExpanded(true)
            val fragment =
                pageAdapter?.getFragmentByIndex(viewModel.uiState.value.selectTab)
            if (fragment is HomeFragmentInterface) {
                fragment.backTop()
            }
        }

        viewModel.uiState.observeState(
            viewLifecycleOwner,
            StuffListUiState::isTop
        ) {
            // The button is hidden while the state says the list is at the top.
            binding.ivStuffTop.visibility = if (it) View.GONE else View.VISIBLE
        }
    }

    /**
     * 滑动监听相关区域
     */
    private fun bindAppBarLayout(binding: FragmentStuffListBinding) {
        // The offset is 0 when the header is fully expanded and grows more negative as it
        // collapses. The banner is shifted by the same amount.
        binding.ablStuff.addOnOffsetChangedListener { _, verticalOffset ->
            binding.bnStuff.translationY = verticalOffset.toFloat()
            viewModel.changeOffset(verticalOffset)
        }
    }

    /**
     * 监听AppBar滑动偏移相关
     */
    private fun observerAppBarScroll() {
        viewModel.uiState.observeState(
            viewLifecycleOwner,
            StuffListUiState::offset
        ) { offset ->
            val offsetByRatio = abs(offset).toFloat() / binding.ablStuff.totalScrollRange
            if (offsetByRatio.isNaN()) {
                return@observeState
            }
            binding.vStuffStatusBlock.alpha = offsetByRatio
            // Status bar icons turn dark once the header is more than half collapsed, matching the
            // block faded in above.
            SystemBarUtil.of(this@StuffListFragment).statusBarIconIsDark(offsetByRatio > 0.5f)
        }
    }


    /**
     * 监听是否滚动到顶部 和Loading状态
     */
    private fun observerRefreshState() {
        viewModel.uiState.observeState(
            viewLifecycleOwner, StuffListUiState::isTop
        ) {
            // Pull-to-refresh is enabled only while the content is scrolled to the top.
            binding.srlStuff.isEnabled = it
        }
        viewModel.uiState.observeState(
            viewLifecycleOwner, StuffListUiState::isLoading
        ) {
            if (!it) {
                // Ends the refresh animation once loading stops.
                binding.srlStuff.finishRefresh()
            }
        }
    }

    /**
     * 处理Banner点击
     */
    internal fun handleBannerClick(stuffBanner: StuffBanner) {
        // The click event is sent only when the banner has an id, but the jump happens either way.
        stuffBanner.bannerId?.let {
            SensorsManager.senPChouseProductBannerClick(it, "顶部banner")
        }
        JumpUtils.operationJump(
            requireContext(),
            stuffBanner.contentModule,
            stuffBanner.contentId,
            stuffBanner.url,
            null
        )
    }

    /**
     * 监听Banner数据区域
     */
    private fun observerBanner() {
        viewModel.uiState.observeState(
            viewLifecycleOwner,
            StuffListUiState::banner,
        ) { banners ->
            binding.bnStuff.stuffBanners = banners
            binding.sStuffPlaceholder.apply {
                val layoutParams = this.layoutParams as AppBarLayout.LayoutParams
                // The spacer is 291dp less the status bar height, since the app bar already sits
                // below it. Example: at density 3 with a 72px status bar, 873 - 72 = 801px.
                layoutParams.height =
                    DisplayUtil.dp2px(
                        requireContext(),
                        if (banners.isEmpty()) 0f else 291f
                    ) - statusBarHeight  //此处要减去状态栏高度
                this.layoutParams = layoutParams
            }
            // Relayout lets the app bar take the new spacer height into its scroll range.
            binding.ablStuff.requestLayout()
        }
    }

    /**
     * 监听页面底部数据
     */
    private fun observerBottom(pageAdapter: StuffListPageAdapter) {
        viewModel.uiState.apply {
            observeState(
                viewLifecycleOwner,
                StuffListUiState::typeTexts
            ) { tabs ->
                binding.tlStuff.tabs = tabs
            }

            // Each new list of stuff types replaces the pages in the adapter.
            observeState(viewLifecycleOwner, StuffListUiState::stuffTypes, pageAdapter::updateFragments)

            observeState(viewLifecycleOwner, StuffListUiState::selectTab) { selectIndex ->
                binding.tlStuff.selectIndex = selectIndex
                // Reads the label at the selected index from the tab strip to send with the filter
                // event.
                val text = binding.tlStuff.tabs[selectIndex]
                SensorsManager.senPChouseProductFilter(text)
                // Jumps without smooth scrolling.
                binding.vpStuff.setCurrentItem(selectIndex, false)
            }
        }
    }

    /**
     * Ignores a null picId. Otherwise it switches to the first page and passes the ids on, if that
     * page is a StuffSubListFragment.
     */
    fun setPicIdAndProductId(picId: String?, productId: String?) {
        if(picId==null) return
        binding.vpStuff.currentItem = 0
        val fragment = pageAdapter?.getFragmentByIndex(0) as? StuffSubListFragment
        fragment?.setPicIdAndProductId(picId, productId)
    }

    companion object {
        fun newInstance() = StuffListFragment()

        private const val TAG = "StuffListFragment"
    }
}
