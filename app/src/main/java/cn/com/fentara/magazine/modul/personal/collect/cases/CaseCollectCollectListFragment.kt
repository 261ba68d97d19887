/*
 * Shows collected cases in a two-column staggered Paging list and opens a tapped item as a web
 * page after saving it to history. Pages come from the activity-scoped view model's case flow into
 * the adapter, whose load state drives the empty view. Login events refresh and scroll the list
 * up, logout only scrolls up, and each resume refreshes it again.
 */
package cn.com.fentara.magazine.modul.personal.collect.cases

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.com.fentara.magazine.common.manager.HistoryManager
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.eventbus.EventBusKT
import cn.com.fentara.magazine.modul.home.HomeModel
import cn.com.fentara.magazine.modul.home.nowhome.adapter.HomeListAdapter
import cn.com.fentara.magazine.modul.loagin.LoginStatusEvent
import cn.com.fentara.magazine.modul.personal.collect.BaseCollectListFragment
import cn.com.fentara.magazine.modul.personal.collect.CollectListViewModel
import cn.com.fentara.magezine.ui.recyclerview.ExpandStaggeredManager
import cn.com.fentara.magezine.ui.recyclerview.StaggerSpacingItemDecoration
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

class CaseCollectCollectListFragment: BaseCollectListFragment("暂无收藏案例~") {

  /**
   * 收藏案例列表的adapter
   */
  private lateinit var caseCollectAdapter: HomeListAdapter

  /**
   * Scoped to the host activity, so the same view model instance is shared with other fragments of
   * that activity.
   */
  private val collectViewModel by activityViewModels<CollectListViewModel>()


  companion object {
    fun newInstance(): CaseCollectCollectListFragment {
      return CaseCollectCollectListFragment()
    }
  }

  init {
    lifecycleScope.launch {
      // Collection starts when the fragment reaches CREATED and is cancelled when it drops below,
      // then restarts.
      lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
        EventBusKT.events.filterIsInstance<LoginStatusEvent>().collectLatest {
          // Throws if this collection was cancelled before the event is handled.
          currentCoroutineContext().ensureActive()
          when(it) {
            is LoginStatusEvent.Login -> {
              scrollToTop()
              caseCollectAdapter.refresh()
            }
            is LoginStatusEvent.LogOut -> {
              scrollToTop()
            }
          }
        }
      }
    }
  }

  /**
   * 保存点击数据
   */
  private fun saveClickData(item: HomeModel) {
    HistoryManager.saveHistory(item)
  }

  override fun doAfterResume() {
    // Reloads the paged list from its first page.
    caseCollectAdapter.refresh()
  }

  override fun doAfterViewCreated() {
    /**
     * 瀑布流的adapter
     */
    caseCollectAdapter = HomeListAdapter(onItemClick = {
      if (it.type == 6) {
        saveClickData(it)
      } else {
        saveClickData(it)
      }
      JumpUtils.toWebActivity(
        requireActivity(),
        it.url,
        it.title,
        pageFrom = "我的收藏"
      )
    })
    binding.rvCollectList.adapter = caseCollectAdapter
    binding.rvCollectList.layoutManager = ExpandStaggeredManager(2, StaggeredGridLayoutManager.VERTICAL)
    binding.rvCollectList.addItemDecoration(
      StaggerSpacingItemDecoration(
        requireContext(),
        5,
        5
      )
    )
    binding.rvCollectList.itemAnimator = null

    /**
     * 监听加载状态
     */
    kotlin.run {
      caseCollectAdapter.addLoadStateListener {
        // The empty view is shown only when refresh has finished without error and no items
        // arrived; while loading or after an error it stays hidden.
        setEmpty(it.refresh is LoadState.NotLoading && caseCollectAdapter.snapshot().isEmpty())

        // Checks the source's own refresh, not the combined state, before jumping to the first
        // item.
        if(it.source.refresh is LoadState.Loading) {
          binding.rvCollectList.scrollToPosition(0)
        }
      }
    }

    viewLifecycleOwner.lifecycleScope.launch {
      // Tied to the view lifecycle; collectLatest drops an older PagingData once a newer one is
      // emitted.
      collectViewModel.caseCollectListFlow.collectLatest {
        caseCollectAdapter.submitData(it)
      }
    }
  }
}
