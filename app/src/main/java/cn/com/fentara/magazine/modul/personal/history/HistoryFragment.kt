/*
 * Shows browsing history in a two-column staggered grid and swaps to an empty-state view when the
 * list is empty. Each list the view model's flow emits is submitted to HistoryAdapter and also
 * toggles the empty state. Tapping an entry opens its URL in a web page and passes the entry to
 * HistoryManager.saveHistory. backTop scrolls the grid back to the start. initView must run before
 * observer, because the collector uses the lateinit adapter.
 */
package cn.com.fentara.magazine.modul.personal.history

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.manager.HistoryManager
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.common.web.handler.SaveDataToLocalHandler
import cn.com.fentara.magazine.databinding.FragmentHistoryBinding
import cn.com.fentara.magazine.modul.home.HomeModel
import cn.com.fentara.magazine.modul.home.data.CasePreloadModel
import cn.com.fentara.magazine.modul.home.data.toCasePreloadModel
import cn.com.fentara.magazine.modul.home.nowhome.HomeFragmentInterface
import cn.com.fentara.magezine.ui.recyclerview.ExpandStaggeredManager
import cn.com.fentara.magezine.ui.recyclerview.StaggerSpacingItemDecoration
import cn.com.fentara.magezine.util.ResourcesHelper
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@AndroidEntryPoint
class HistoryFragment : Hilt_HistoryFragment() , HomeFragmentInterface{

    private var _binding: FragmentHistoryBinding? = null
    lateinit var adapter: HistoryAdapter
    /**
     * Valid only between onCreateView and onDestroyView; the reference is cleared afterwards so
     * the destroyed view is not kept.
     */
    private val binding get() = _binding!!
    private val mViewModel: HistoryViewModel by viewModels()
    private lateinit var staggeredGridLayoutManager: ExpandStaggeredManager

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observer()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun observer() {
        // Tied to the view lifecycle, so collection stops when the view is destroyed.
        // collectLatest cancels an unfinished handler when a newer list arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            mViewModel.historiesFlow.collectLatest {
                adapter.submitList(it)
                updateUi(it.isNullOrEmpty())
            }
        }
    }

    private fun initView(){
        adapter = HistoryAdapter { item ->
            if (item.type == 1) {
                Json.encodeToString<CasePreloadModel>(item.toCasePreloadModel()).apply {
                    SaveDataToLocalHandler.saveWebLocalData("houseCaseListData" to this)
                }
            }
            JumpUtils.toWebActivity(
                requireActivity(),
                item.url,
                item.title,
                (item.type != 1),
                "浏览历史",
            )
            HistoryManager.saveHistory(item)
        }

        staggeredGridLayoutManager = ExpandStaggeredManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.mHistoryRv.layoutManager = staggeredGridLayoutManager
        binding.mHistoryRv.addItemDecoration(
            StaggerSpacingItemDecoration(requireContext(), 7, 5)
        )
        binding.mHistoryRv.adapter = adapter
        // With no animator, list updates from submitList are applied without item animations.
        binding.mHistoryRv.itemAnimator = null
    }

    /**
     * Only one of the grid and the empty-state container is visible at a time. The status text and
     * the no-data icon are set only in the empty case.
     */
    fun updateUi(isEmpty: Boolean = false) {
        binding.mHistoryRv.visibility = if (isEmpty) View.GONE else View.VISIBLE
        binding.nslHistory.visibility = if (isEmpty) View.VISIBLE else View.GONE
        if (isEmpty) {
            binding.tvHistoryStatus.text = "暂无数据"
            binding.tvHistoryStatus.setCompoundDrawablesWithIntrinsicBounds(
                null,
                ResourcesHelper.getDrawableCompat(resources, R.drawable.ic_no_data),
                null,
                null
            )
        }
    }

    override fun backTop() {
        binding.mHistoryRv.requestLayout()
        // The scroll runs 100 ms after requestLayout, then reassigns spans so the staggered
        // columns are rebuilt from the top. _binding is read null-safely because the view may be
        // destroyed before the delay ends.
        Handler(Looper.getMainLooper()).postDelayed({
            _binding?.mHistoryRv?.scrollToPosition(0)
            staggeredGridLayoutManager.invalidateSpanAssignments()
        }, 100)

    }
}
