/*
 * Backs a paged stuff list, built from the picture id read from the saved state, and turns
 * collect, like and hit actions into repository calls. The paging flow is built once at
 * construction and cached in the view-model scope, so its collectors share the loaded pages.
 * Collect and like results go to the screen through the uiEvent shared flow, which carries lists
 * of events, and are also reported to SensorsManager.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.list

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import cn.com.fentara.magazine.common.manager.SafeManager
import cn.com.fentara.magazine.common.sensor.SensorsManager
import cn.com.fentara.magazine.domain.SharedFlowEvents
import cn.com.fentara.magazine.domain.setEvent
import cn.com.fentara.magazine.modul.stuffs.data.StuffsRepository
import cn.com.fentara.magazine.modul.stuffs.model.Stuff
import cn.com.fentara.magazine.modul.stuffs.model.StuffRecommend
import cn.com.fentara.magazine.modul.stuffs.ui.StuffSubListUiEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
class StuffListViewModel @Inject constructor(
    private val stuffsRepository: StuffsRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    private val _uiEvent: MutableSharedFlow<List<StuffSubListUiEvent>> = SharedFlowEvents<StuffSubListUiEvent>()
    val uiEvent: SharedFlow<List<StuffSubListUiEvent>> = _uiEvent.asSharedFlow()
    private var _picId: String? = null

    init {
        _picId = savedStateHandle.get<String>("extra_pic_id")
    }

    /**
     * Property initializers and init blocks run in declaration order, so this line must stay below
     * the init block; if it were moved above, _picId would still be null when passed to the
     * repository.
     */
    val pagingDataFlow: Flow<PagingData<StuffRecommend>> = stuffListFlow(_picId).cachedIn(viewModelScope)
    private fun stuffListFlow(picId: String?): Flow<PagingData<StuffRecommend>> {
        return stuffsRepository.getStuffList(null, picId)
    }

    fun collectOrNoCollect(stuff: Stuff, collectOrNoCollect: Boolean): Job = viewModelScope.launch {
        // A null count from the repository ends the coroutine early, so no upload, event or
        // analytics call happens for that toggle.
        val newCollectCount = stuffsRepository.collectOrDisCollectStuff(stuff.picId, collectOrNoCollect)
            ?: return@launch
        // Only a collect (true), not an uncollect, uploads the user info.
        if (collectOrNoCollect) SafeManager.uploadCollectUserInfo("collectionRecords" to "")
        _uiEvent.setEvent(StuffSubListUiEvent.CollectOrNoCollectStuff(stuff, collectOrNoCollect, newCollectCount))
        SensorsManager.setPChouseProductSave(collectOrNoCollect, stuff.picId.toString())
    }

    fun likeOrDislike(stuff: Stuff, likeOrDislike: Boolean): Job = viewModelScope.launch {
        val newLikeCount = stuffsRepository.likeOrDislikeStuff(stuff.picId, likeOrDislike)
            ?: return@launch
        SensorsManager.senPChouseProductLikeClick(likeOrDislike, stuff.picId.toString())
        _uiEvent.setEvent(StuffSubListUiEvent.LikeOrDisLikeStuff(stuff, likeOrDislike, newLikeCount))
    }

    fun addHits(picId: Int?) {
        // A null id is dropped without launching a coroutine; the hit call's result is never used.
        if (picId == null) return
        viewModelScope.launch {
            stuffsRepository.addHits(picId)
        }
    }
}
