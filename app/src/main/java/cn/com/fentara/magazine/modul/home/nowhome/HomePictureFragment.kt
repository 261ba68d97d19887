/*
 * Shows a two-column grid of paged pictures for one tag, fed from HomePictureViewModel's paging
 * flow into PictureAdapter. Each time the adapter's pages update, the adapter snapshot is passed
 * to the view model. The view model's pictures list is shared by item clicks and doRefresh. A
 * click stores the list and the tapped position as JSON under "pictureListLocalData", then opens
 * the photo detail web page. onResume and the adapter's load state choose between the grid and a
 * status panel for no data or no network.
 */
package cn.com.fentara.magazine.modul.home.nowhome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.config.UrlConfig
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.common.web.data.PhotoDetailSaveItem
import cn.com.fentara.magazine.common.web.handler.SaveDataToLocalHandler
import cn.com.fentara.magazine.databinding.FragmentHomeAllLayoutBinding
import cn.com.fentara.magazine.modul.home.nowhome.adapter.PictureAdapter
import cn.com.fentara.magezine.ui.recyclerview.GridSpacingItemDecoration
import cn.com.fentara.magezine.util.NetworkUtil
import cn.com.fentara.magezine.util.ResourcesHelper
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 *  @Description: 图片页
 */
@AndroidEntryPoint
class HomePictureFragment : HomeFragmentInterface, Hilt_HomePictureFragment() {

    private var _binding: FragmentHomeAllLayoutBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private val pictureViewModel by viewModels<HomePictureViewModel>()

    private lateinit var pictureAdapter: PictureAdapter

    companion object {

        const val EXTRA_TAG_ID = "tagId"

        /**
         * The type is stored under EXTRA_TAG_ID, which onViewCreated reads through
         * requireArguments, so an instance made without this factory throws there.
         */
        fun newInstance(type: Int) =
            HomePictureFragment().also {
                it.arguments = bundleOf(EXTRA_TAG_ID to type)
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHomeAllLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tagId = requireArguments().getInt(EXTRA_TAG_ID)
        // pageNo comes from the loaded item count: 150 items give 150 / 101 + 1 = 2, and 100 items
        // give 1.
        pictureAdapter = PictureAdapter (onItemClick = { picture, position ->
            val photoDetailSaveItem = PhotoDetailSaveItem(picId = picture.id,
                    index = position,
                    list = pictureViewModel.pictures,
                    pageCount = picture.pageCount,
                    pageSize = 100,
                    pageNo = pictureAdapter.snapshot().size / 101 + 1,
                    0,
                    tagId = tagId.toString(),
                    tagIds = tagId.toString(),
                    curPicture = picture.toCurPicture(index = position))
            SaveDataToLocalHandler.saveWebLocalData("pictureListLocalData" to Gson().toJson(photoDetailSaveItem, PhotoDetailSaveItem::class.java))
            JumpUtils.toWebActivity(
                requireActivity(),
                UrlConfig.photoDetailUrl(picture.id),
                null,
                false,
                pageFrom = "八大空间列表"
            )
        })
        with(binding) {
            mHomeRv.adapter = pictureAdapter
            mHomeRv.layoutManager = GridLayoutManager(requireContext(), 2)
            mHomeRv.addItemDecoration(GridSpacingItemDecoration(requireContext(),2, 5f, false))
        }
        collectUiState()
    }

    override fun onResume() {
        super.onResume()
        // Both branches act only when the adapter is empty, so a loaded grid is left unchanged
        // when the fragment resumes.
        val isNoNetwork = !NetworkUtil.isNetworkAvailable(requireContext())
        //显示无网络
        if (isNoNetwork && pictureAdapter.snapshot().isEmpty()) {
            updateUi(isNoNetwork = true)
        } else if (pictureAdapter.snapshot().isEmpty()) doRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not hold the destroyed view; the collectors run in
        // viewLifecycleOwner scope and stop along with it.
        _binding = null
    }

    private fun collectUiState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels an unfinished submitData when newer PagingData arrives.
            pictureViewModel.pagingDataFlow.collectLatest { pendingData ->
                pictureAdapter.submitData(pendingData)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs under the view lifecycle, so the collectors restart whenever the view comes
            // back to CREATED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Pages updated: keep the saved picture list in step with the adapter
                launch {
                    pictureAdapter.onPagesUpdatedFlow.collectLatest {
                        // While the adapter holds 100 items or fewer, the shared list is emptied
                        // before saving. Larger counts call saveImage without clearing it first.
                        if (pictureAdapter.itemCount <= 100) {
                            pictureViewModel.pictures.clear()
                        }
                        // With collectLatest, an update that arrives within this 100 ms cancels
                        // the pending save, so only the last update in a quick burst reaches
                        // saveImage.
                        delay(100)
                        pictureViewModel.saveImage(pictureAdapter.snapshot().items)
                    }
                }
                //数据加载状态变化
                pictureAdapter.loadStateFlow.collectLatest {
                    //无数据
                    updateUi(isEmpty = it.refresh is LoadState.NotLoading && pictureAdapter.snapshot().isEmpty())
                }
            }
        }
    }

    private fun updateUi(isEmpty: Boolean = false, isNoNetwork: Boolean = false) {
        // True means the status panel replaces the grid.
        val isVisiable = isEmpty || isNoNetwork
        binding.mHomeRv.visibility = if (isVisiable) View.GONE else View.VISIBLE
        binding.llHomeStatus.visibility = if (isVisiable) View.VISIBLE else View.GONE

        if (isEmpty) {
            binding.tvHomeStatus.text = "暂无数据"
            binding.ivHomeStatus.setImageDrawable(ResourcesHelper.getDrawableCompat(resources, R.drawable.ic_no_data))
        }

        // When both flags are set, the no-data text and icon win.
        if (isNoNetwork && !isEmpty) {
            binding.tvHomeStatus.text = "网络不给力，请稍后重试"
            binding.ivHomeStatus.setImageDrawable(ResourcesHelper.getDrawableCompat(resources, R.drawable.ic_no_network))
        }
    }

    override fun doRefresh() {
        // Emptied before refresh so the next page updates do not build on items from the previous
        // load.
        pictureViewModel.pictures.clear()
        pictureAdapter.refresh()
    }

    override fun backTop() {
        binding.mHomeRv.scrollToPosition(0)
    }
}
