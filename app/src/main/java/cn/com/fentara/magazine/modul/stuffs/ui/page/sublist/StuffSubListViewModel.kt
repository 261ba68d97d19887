/*
 * Serves a paged list of recommended stuff, filtered by a type id read from saved state and a
 * picture id set at runtime, and handles collect, like and hit actions. Calling setPicId swaps the
 * paged stream, and collect and like outcomes reach the UI as one-off events on uiEvent.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.sublist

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

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

@HiltViewModel
class StuffSubListViewModel @Inject constructor(
    private val stuffsRepository: StuffsRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val _uiEvent = SharedFlowEvents<StuffSubListUiEvent>()
    val uiEvent = _uiEvent.asSharedFlow()

    /**
     * Read once at construction and never observed again, so a later change in saved state does
     * not reload the list; null when the argument is absent.
     */
    private val _typeId = savedStateHandle.get<Int?>("type_id")

    /**
     * Starts as null, so the first load runs with a null picture id until setPicId is called;
     * setting an equal value does not emit, so no reload happens.
     */
    private val _picId = MutableStateFlow<String?>(null)

    private fun stuffListFlow(typeId: Int?, picId: String?): Flow<PagingData<StuffRecommend>> {
        return stuffsRepository.getStuffList(typeId, picId)
    }

    fun setPicId(picId: String?) {
        _picId.value = picId
    }

    // Reloads the paged list whenever the picture id changes
    @OptIn(ExperimentalCoroutinesApi::class)
    val pagingDataFlow: Flow<PagingData<StuffRecommend>> = _picId.flatMapLatest {
        // flatMapLatest cancels the previous repository flow when a new id arrives, and cachedIn
        // shares loaded pages across collectors for the view model's lifetime.
        stuffListFlow(_typeId, it)
    }.cachedIn(viewModelScope)

    fun collectOrNoCollect(stuff: Stuff,collectOrNoCollect: Boolean) = viewModelScope.launch {
        stuffsRepository.collectOrDisCollectStuff(id = stuff.picId, collectOrNoCollect)
            .let {
                // A null repository result ends the coroutine with no event and no tracking call.
                it ?: return@launch
                if (collectOrNoCollect){
                    // Only collecting uploads this record; uncollecting skips it.
                    SafeManager.uploadCollectUserInfo(Pair("collectionRecords", ""))
                }
                _uiEvent.setEvent(StuffSubListUiEvent.CollectOrNoCollectStuff(stuff,collectOrNoCollect,it))
                SensorsManager.setPChouseProductSave(collectOrNoCollect, stuff.picId.toString())
            }
    }

    fun likeOrDislike(stuff: Stuff,likeOrDislike: Boolean) = viewModelScope.launch{
        stuffsRepository.likeOrDislikeStuff(id = stuff.picId,likeOrDislike)
            .let {
                it ?: return@launch
                 SensorsManager.senPChouseProductLikeClick(likeOrDislike,stuff.picId.toString())
                _uiEvent.setEvent(StuffSubListUiEvent.LikeOrDisLikeStuff(stuff,likeOrDislike,it))
            }
    }

    /**
     * A null id does nothing, and the hit result is not reported back.
     */
    fun addHits(picId: Int?){
        picId?.let {
            viewModelScope.launch {
                stuffsRepository.addHits(it)
            }
        }
    }
}
