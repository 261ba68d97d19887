/*
 * Shows the user's collected pictures in a two-column paged grid. Paging data flows from an
 * activity-scoped view model into the adapter, and a load-state listener toggles the empty view
 * and scrolls back to the top. Tapping an item saves the loaded list as JSON, then opens a web
 * page. Login events, collected from construction onward, also reset the grid. The adapter is
 * assigned in doAfterViewCreated, so that must run before doAfterResume or any login event calls
 * it.
 */
package cn.com.fentara.magazine.modul.personal.collect

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import cn.com.fentara.magazine.common.config.UrlConfig
import cn.com.fentara.magazine.common.utils.JumpUtils
import cn.com.fentara.magazine.common.web.data.PhotoDetailSaveItem
import cn.com.fentara.magazine.common.web.handler.SaveDataToLocalHandler
import cn.com.fentara.magazine.eventbus.EventBusKT
import cn.com.fentara.magazine.model.home.HomePicture
import cn.com.fentara.magazine.modul.home.nowhome.adapter.PictureAdapter
import cn.com.fentara.magazine.modul.loagin.LoginStatusEvent
import cn.com.fentara.magezine.ui.recyclerview.GridSpacingItemDecoration
import com.google.gson.Gson
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * 说明：我的收藏——图册
 */
class PhotoCollectFragment : BaseCollectListFragment("暂无收藏美图~") {

    companion object {
        fun newInstance() = PhotoCollectFragment()
    }

    internal lateinit var photoCollectAdapter: PictureAdapter

    private val collectViewModel by activityViewModels<CollectListViewModel>()

    override fun doAfterResume() {
        photoCollectAdapter.refresh()
    }

    override fun doAfterViewCreated() {

        // The page number is derived from how many items are loaded, assuming 20 per page. For
        // example, 45 loaded items give 45 / 20 = 2, plus 1, which is page 3.
        photoCollectAdapter = PictureAdapter(onItemClick = {picture, position ->
            PhotoDetailSaveItem(
                picture.id, position, photoCollectAdapter.snapshot().items,
                picture.pageCount, 20,
                photoCollectAdapter.snapshot().size / 20 + 1,
                1, curPicture =  picture.toCurPicture(position)
            ).run {
                val dataItem = Gson().toJson(this, PhotoDetailSaveItem::class.java)
                // The JSON is stored under a fixed key before the jump, so it is in place when the
                // web activity starts.
                SaveDataToLocalHandler.saveWebLocalData("pictureListLocalData" to dataItem)

                JumpUtils.toWebActivity(
                    requireActivity(),
                    UrlConfig.photoDetailUrl(picture.id), null, false,"我的收藏"
                )
            }
        })
        binding.rvCollectList.run {
            adapter = this@PhotoCollectFragment.photoCollectAdapter
            layoutManager = GridLayoutManager(requireContext(), 2)
            addItemDecoration(
                GridSpacingItemDecoration(requireContext(), 2, 5f, false)
            )
            itemAnimator = null
        }

        photoCollectAdapter.addLoadStateListener {
            // The empty view shows only when the refresh has finished and no items came back.
            // While loading or after an error, it stays hidden.
            setEmpty(it.refresh is LoadState.NotLoading && photoCollectAdapter.itemCount == 0)
            // Any new source refresh puts the user back at the first item.
            if (it.source.refresh is LoadState.Loading) {
                binding.rvCollectList.scrollToPosition(0)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels a pending submit when newer paging data arrives.
            collectViewModel.photoCollectListFlow.collectLatest {
                photoCollectAdapter.submitData(it)
            }
        }
    }

    init {
        // Runs on the fragment's lifecycle rather than the view's, so the collection lives across
        // view recreation while at least CREATED.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                EventBusKT.events.filter { it is LoginStatusEvent }.collectLatest {
                    currentCoroutineContext().ensureActive()
                    // Login scrolls up and reloads the list, while logout only scrolls up.
                    if (it == LoginStatusEvent.Login) {
                        scrollToTop()
                        photoCollectAdapter.refresh()
                    }else if (it == LoginStatusEvent.LogOut) {
                        scrollToTop()
                    }
                }
            }
        }
    }
}
