/*
 * Shows the user's collected items, swapping between a logged-out prompt and a tabbed pager
 * depending on login state. Login changes arrive as a filtered event stream started in init, and
 * onResume re-reads the state from UserManager. Tab clicks and page swipes both dispatch
 * ChangeTab, and the shared view model's selectTab drives the pager and the tab strip. The binding
 * exists only between onCreateView and onDestroyView, so every path that touches views checks for
 * it or runs inside that window.
 */
package cn.com.fentara.magazine.modul.personal.collect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2

import cn.com.fentara.magazine.common.listener.setOnThrottleClickListener
import cn.com.fentara.magazine.common.manager.OneKeyLoginManager
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.common.sensor.SensorsManager
import cn.com.fentara.magazine.databinding.FragmentCollectListBinding
import cn.com.fentara.magazine.domain.observeState
import cn.com.fentara.magazine.eventbus.EventBusKT
import cn.com.fentara.magazine.eventbus.EventBusLifecycleObserver
import cn.com.fentara.magazine.eventbus.RefreshEvent
import cn.com.fentara.magazine.modul.home.nowhome.HomeFragmentInterface
import cn.com.fentara.magazine.modul.loagin.LoginStatusEvent

import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch

import kotlin.coroutines.coroutineContext

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CollectListFragment : Fragment() {
    private var _binding: FragmentCollectListBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    val binding get() = _binding!!

    /**
     * Scoped to the activity, so its state outlives this fragment's view.
     */
    private val collectListViewModel: CollectListViewModel by activityViewModels()

    private lateinit var pageAdapter: CollectListPageFragmentAdapter

    init {
        lifecycleScope.launch {
            // Collects while the fragment is at least CREATED, a window that includes periods with
            // no view, hence the binding check below.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // 用户登录状态改变的通知，可能多次触发
                EventBusKT.events.transform<Any, LoginStatusEvent> {
                    // Every other event type on the shared stream is dropped here.
                    if (it is LoginStatusEvent) {
                        emit(it)
                    }
                }.collectLatest {
                    // collectLatest cancels an earlier handler when a newer event arrives, and
                    // this stops that handler before it touches the UI.
                    coroutineContext.ensureActive()
                    // Without a view there is nothing to update; onResume re-syncs once the view exists.
                    if (_binding == null) return@collectLatest
                    // Only the Login subtype counts as logged in; any other LoginStatusEvent shows
                    // the logged-out prompt.
                    handleUiByLoginStatus(it is LoginStatusEvent.Login)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(EventBusLifecycleObserver)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCollectListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observe()
    }

    override fun onResume() {
        super.onResume()
        // Also covers login changes skipped while the view was null. When logged in, every resume
        // dispatches a Refresh.
        handleUiByLoginStatus(UserManager.isLogin())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * nslCollect is the logged-out prompt and clCollect is the list area; exactly one of them is
     * visible.
     */
    private fun handleUiByLoginStatus(isLogin: Boolean) {
        if (isLogin) {
            binding.nslCollect.isVisible = false
            binding.clCollect.isVisible = true
            collectListViewModel.dispatch(CollectListAction.Refresh)
        } else {
            binding.nslCollect.isVisible = true
            binding.clCollect.isVisible = false
        }
    }

    private fun initView() {
        // Pages are owned by the child fragment manager and the fragment's own lifecycle, not the
        // view lifecycle.
        pageAdapter = CollectListPageFragmentAdapter(childFragmentManager, lifecycle)

        binding.tlCollectList.run {
            onClick = { index: Int ->
                if (selectIndex == index) {
                    pageAdapter.getFragmentByIndex(index).also {
                        if (it is HomeFragmentInterface) {
                            it.backTop()
                        }
                    }
                } else {
                    collectListViewModel.dispatch(CollectListAction.ChangeTab(index))
                }
            }
        }

        binding.vpCollectList.adapter = pageAdapter
        // Keeps up to five pages on each side of the current one alive.
        binding.vpCollectList.offscreenPageLimit = 5
        binding.vpCollectList.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Swipes go through the view model like clicks do, so selectTab stays the single
                // source of the current tab.
                collectListViewModel.dispatch(CollectListAction.ChangeTab(position))

                pageAdapter.getFragmentByIndex(position).also {
                    if (it is HomeFragmentInterface) {
                        // Every page selection triggers a refresh of that page.
                        it.doRefresh()
                    }
                }
            }
        })
    }


    private fun observe() {
        collectListViewModel.viewState.observeState(
            owner = this,
            prop1 = CollectListState::collectionNum
        ) {
            // The count from the view model is shown on the tab strip.
            binding.tlCollectList.collectionNum = it
        }

        collectListViewModel.viewState.observeState(
            owner = this,
            prop1 = CollectListState::selectTab
        ) {
            // Moves the pager and the tab strip together.
            binding.vpCollectList.setCurrentItem(it)
            binding.tlCollectList.selectIndex = it
        }

        binding.tvCollectStatus.setOnThrottleClickListener {
            SensorsManager.senPChouseRegisterWakeup()
            // Records the analytics event first, then starts one-key login.
            OneKeyLoginManager.login(requireActivity())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshNum(event: RefreshEvent) {
        // Only RefreshEvents carrying this exact action reload the count; all others are ignored.
        if (event.eventAction ==  collectNumRefreshAction) {
            collectListViewModel.dispatch(CollectListAction.Refresh)
        }
    }

    companion object {
        /**
         * Senders must use this string for refreshNum to react.
         */
        const val collectNumRefreshAction = "collect_num_refresh"
    }
}
