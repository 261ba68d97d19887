/*
 * Shows the shares for the current user id as a paged list whose index 0 is always a local
 * placeholder that acts as the add button. loadData picks the page from isLoadMore and asks the
 * view model. Results arrive through shareData, which rebuilds the list from page one or appends
 * to it. Failures arrive through errorLiveData, which rolls back the page or resets the list to
 * the placeholder. Clicks read the adapter's view tags to open a web page or the add-trends
 * screen, and an OK result from that screen reloads from page one.
 */
package cn.com.fentara.magazine.modul.personal.management

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.KeyRequestCode
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.databinding.FragmentManagementShareBinding
import cn.com.fentara.magazine.modul.personal.bean.ManagementShareBean
import cn.com.fentara.magezine.ui.recyclerview.ExpandStaggeredManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class ManagementShareFragment : Fragment() {

    private var _binding: FragmentManagementShareBinding? = null
    private val binding get() = _binding!!
    private var adapter: ManagementShareAdapter? = null
    private var pageNo = 1
    /**
     * This is the server total from the last first-page response. It is compared with
     * shareList.size - 1 because the placeholder fills one slot that the server does not count.
     */
    private var total = 0
    /**
     * This decides whether a response replaces the list or appends to it, and whether an error
     * rolls back the page.
     */
    private var isLoadMore = false
    private val shareList = ArrayList<ManagementShareBean.Records>()
    private val viewModel by viewModels<ManagementShareViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentManagementShareBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
        observe()
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun initView() {
        addDefault()
        val manager = ExpandStaggeredManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.rvShare.layoutManager = manager
        context?.let {
            adapter = ManagementShareAdapter(it, shareList)
        }
        binding.rvShare.adapter = adapter
        adapter!!.setListener {
            adapterClick(it)
        }
    }

    private fun adapterClick(view: View) {
        // These tags are written by the adapter's setClickTag.
        val pos = view.getTag(R.id.management_share_pos) as Int
        val type = view.getTag(R.id.management_share_type) as Int
        val single = view.getTag(R.id.management_share_item) as ManagementShareBean.Records
        val bundle = Bundle()
        // Type 3 entries open their link in a web page
        if (3 == single.type) {
            // A type 3 entry with an empty url does nothing.
            if (single.url.isEmpty()) {
                return
            }

            val title = single.title

            JumpUtils.toWebActivity(
                requireActivity(), single.url, if (title.isBlank()) "" else title, true
            )
            return
        }
        if (type == 1 && pos != 0) {
            return
        }

        // The placeholder opens add mode 2. Any other row opens mode 4 with its articleId, for
        // example to edit that share.
        if (pos == 0) {
            bundle.putInt("key_add_trends_type", 2)
        } else {
            bundle.putInt("key_add_trends_type", 4)
            bundle.putString("key_data", single.articleId)

        }
        // This request code is matched in onActivityResult to trigger the reload.
        JumpUtils.toAddTrends(
            bundle,
            requireActivity(),
            KeyRequestCode.ADD_TRENDS_SHARE_REQUEST_CODE
        )

    }

    // Placeholder entry shown at position 0 as the "add share" item
    private fun addDefault() {
        val share = ManagementShareBean.Records().apply {
            title = "默认的"
        }
        // Clearing first means every call leaves exactly one row, the placeholder.
        shareList.clear()
        shareList.add(share)
    }

    private fun initListener() {
        binding.mSmart.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // For example, with total 10 and 11 rows (placeholder plus 10 records), loading
                // stops and both indicators are closed without a request.
                if (total == shareList.size - 1) {
                    binding.mSmart.finishLoadMore()
                    binding.mSmart.finishRefresh()
                    return
                }
                isLoadMore = true
                loadData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                isLoadMore = false
                loadData()
            }
        })
    }

    private fun loadData() {
        if (isLoadMore) {
            pageNo++
        } else {
            pageNo = 1
        }
        // The response comes back asynchronously through shareData or errorLiveData, which are
        // observed in observe().
        viewModel.articleList(UserManager.getUserId(), pageNo)

    }

    private fun observe() {
        viewModel.shareData.observe(viewLifecycleOwner) {
            // On a first-page response, the old rows are dropped, total is stored, the placeholder
            // is restored and the no-more-data state is cleared.
            if (!isLoadMore) {
                shareList.clear()
                total = it.total
                addDefault()
                binding.mSmart.resetNoMoreData()
            }
            binding.mSmart.finishLoadMore()
            binding.mSmart.finishRefresh()
            // start is taken after any reset, so appending 10 records to 11 rows calls
            // notifyItemRangeInserted(11, 10).
            val start = shareList.size
            it.records?.let {
                shareList.addAll(it)
            }
            if (!isLoadMore) {
                adapter?.notifyDataSetChanged()
            } else {
                adapter?.notifyItemRangeInserted(start, shareList.size - start)
            }
        }
        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            if (!isLoadMore) binding.mSmart.finishRefresh()

            // A failed load-more undoes the increment, so the next pull asks for the same page
            // again. For example, a failure on page 3 sets pageNo back to 2.
            if (pageNo != 1) {
                binding.mSmart.finishLoadMore()
                pageNo--
                return@observe
            }
            // A failed first page leaves only the placeholder in the list.
            addDefault()
            adapter?.notifyDataSetChanged()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK != resultCode) {
            return
        }
        when (requestCode) {
            KeyRequestCode.ADD_TRENDS_SHARE_REQUEST_CODE -> {
                // The list is reloaded from page one so that an added or edited share is shown.
                isLoadMore = false
                loadData()
            }
        }
    }

}
