/*
 * Shows the user's collected videos in a two-column staggered grid and opens the tapped item's URL
 * in a web page. Paged data comes from an activity-scoped view model flow and is fed into the
 * adapter, whose load states decide when the empty view shows. Login events trigger a scroll to
 * the top, and a reload on login. The adapter is assigned in doAfterViewCreated, which must run
 * before doAfterResume or a login event uses it.
 */
package cn.com.fentara.magazine.modul.personal.collect

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.eventbus.EventBusKT
import cn.com.fentara.magazine.modul.loagin.LoginStatusEvent
import cn.com.fentara.magazine.modul.personal.collect.adapter.VideoCollectAdapter
import cn.com.fentara.magezine.ui.recyclerview.ExpandStaggeredManager
import cn.com.fentara.magezine.ui.recyclerview.StaggerSpacingItemDecoration
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

class VideoCollectFragment : BaseCollectListFragment("暂无收藏视频~") {

    /**
     * Scoped to the host activity, so other fragments in the same activity get this same instance.
     */
    private val collectViewModel: CollectListViewModel by activityViewModels()

    /**
     * Reloads paging from the first page each time the fragment resumes.
     */
    override fun doAfterResume() {
        videoCollectAdapter.refresh()
    }

    lateinit var videoCollectAdapter: VideoCollectAdapter

    init {
        // Uses the fragment's lifecycle, not the view's, so login events are watched while the
        // fragment is at least CREATED, even without a view.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                EventBusKT.events.filterIsInstance<LoginStatusEvent>().collectLatest {
                    // collectLatest cancels handling of an older event when a newer one arrives;
                    // this stops the cancelled handler before it scrolls or refreshes.
                    currentCoroutineContext().ensureActive()
                    if (it == LoginStatusEvent.Login) {
                        //登陆时重新刷新
                        scrollToTop()
                        videoCollectAdapter.refresh()
                    } else if (it == LoginStatusEvent.LogOut) {
                        //登出时滚动到顶部
                        scrollToTop()
                    }
                }
            }
        }
    }

    override fun doAfterViewCreated() {
        videoCollectAdapter = VideoCollectAdapter { homeModel ->
            JumpUtils.toWebActivity(
                context = requireActivity(),
                url = homeModel.url,
                webTitle = "我的收藏"
            )
        }
        with(binding) {
            rvCollectList.adapter = videoCollectAdapter
            rvCollectList.layoutManager =
                ExpandStaggeredManager(2, StaggeredGridLayoutManager.VERTICAL)
            rvCollectList.addItemDecoration(StaggerSpacingItemDecoration(requireContext(), 5, 5))
            rvCollectList.itemAnimator = null
        }

        videoCollectAdapter.addLoadStateListener {
            // The empty state shows only when a refresh has finished with zero items, so an
            // in-progress load with zero items keeps the list visible.
            setEmpty(it.source.refresh is LoadState.NotLoading && videoCollectAdapter.itemCount == 0)
            if (it.source.refresh is LoadState.Loading) {
                binding.rvCollectList.scrollToPosition(0)
            }
        }

        // Tied to the view lifecycle so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            collectViewModel.videoCollectListFlow.collectLatest {
                videoCollectAdapter.submitData(it)
            }
        }
    }

    companion object {
        fun newInstance(): VideoCollectFragment {
            return VideoCollectFragment()
        }
    }
}
