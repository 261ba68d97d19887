/*
 * Shows the user's collected stuff as a paged list and runs the collect, like and hit-count
 * actions against StuffsRepository. Each action launches its own coroutine in viewModelScope.
 * Collect and like results reach the UI as a StuffListEvent on uiEvent, but only when the
 * repository returns a non-null value.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.collect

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
import cn.com.fentara.magazine.modul.stuffs.ui.StuffListEvent

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
class StuffCollectViewModel @Inject constructor(
    private val stuffsRepository: StuffsRepository
) : ViewModel() {
    /**
     * Only this class writes events; the UI collects the read-only uiEvent view below.
     */
    private val _uiEvent: MutableSharedFlow<List<StuffListEvent>> =
        SharedFlowEvents()
    val uiEvent: SharedFlow<List<StuffListEvent>> = _uiEvent.asSharedFlow()
    /**
     * cachedIn keeps loaded pages in viewModelScope, so collectors that re-subscribe, for example
     * after a rotation, share them instead of reloading from the first page.
     */
    val pagingDataFlow: Flow<PagingData<Stuff>> =
        stuffsRepository
            .getStuffCollectList()
            .cachedIn(viewModelScope)

    /**收藏或取消收藏*/
    fun collectOrNoCollect(stuff: Stuff, collectOrNoCollect: Boolean) {
        viewModelScope.launch {
            // A null result ends the coroutine early, so a failed call sends no tracking call and
            // no UI event.
            val integer =
                stuffsRepository.collectOrDisCollectStuff(stuff.picId, collectOrNoCollect)
                    ?: return@launch
            SensorsManager.setPChouseProductSave(
                collectOrNoCollect,
                stuff.picId.toString()
            )
            // Collecting uploads user info, while uncollecting removes the stuff through the
            // repository before the UI event is sent.
            if (collectOrNoCollect) {
                SafeManager.uploadCollectUserInfo(Pair("collectionRecords", ""))
            } else {
                stuffsRepository.removeCollectStuff(stuff.picId)
            }
            // The event carries the repository's returned value along with the stuff and the flag.
            _uiEvent.setEvent(
                StuffListEvent.CollectOrNoCollectStuff(stuff, collectOrNoCollect, integer)
            )
        }
    }

    /**喜欢或取消喜欢*/
    fun likeOrDislike(stuff: Stuff, likeOrDislike: Boolean) {
        viewModelScope.launch {
            val integer =
                stuffsRepository.likeOrDislikeStuff(stuff.picId, likeOrDislike)
                    ?: return@launch
            SensorsManager.senPChouseProductLikeClick(likeOrDislike, stuff.picId.toString())
            _uiEvent.setEvent(
                StuffListEvent.LikeOrDisLikeStuff(stuff, likeOrDislike, integer)
            )
        }
    }

    /**添加浏览次数*/
    fun addHits(picId: Int?) {
        // A null picId returns without launching a coroutine.
        if (null == picId) return
        viewModelScope.launch {
            stuffsRepository.addHits(picId)
        }
    }
}
