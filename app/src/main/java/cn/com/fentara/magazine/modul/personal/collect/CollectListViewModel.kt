/*
 * Exposes the collections screen state (selected tab and counts) and three paged lists of
 * collected cases, pictures and videos. Counts are fetched in viewModelScope on creation, after
 * each tab change and on a refresh action, then copied into the state; the paged flows are built
 * once and cached in viewModelScope so new collectors reuse loaded pages.
 */
package cn.com.fentara.magazine.modul.personal.collect

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn

import cn.com.fentara.magazine.domain.setState
import cn.com.fentara.magazine.domain.personal.GetCollectionNumUseCase
import cn.com.fentara.magazine.model.getData
import cn.com.fentara.magazine.model.home.HomePicture
import cn.com.fentara.magazine.model.personal.CollectionNum
import cn.com.fentara.magazine.modul.home.HomeModel
import cn.com.fentara.magazine.modul.personal.PersonRepository

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class CollectListViewModel @Inject constructor(
    private val getCollectionNumUseCase: GetCollectionNumUseCase,
    private val personRepository: PersonRepository,
) : ViewModel() {
    private val _viewStates: MutableStateFlow<CollectListState> = MutableStateFlow(CollectListState())
    val viewState: StateFlow<CollectListState> = _viewStates.asStateFlow()

    init {
        refresh()

    }

    /**
     * Each call launches a separate fetch; whichever finishes last sets the counts.
     */
    private fun refresh() {
        viewModelScope.launch{
            getCollectionNum().let { collectionNum ->
                _viewStates.setState { copy(collectionNum = collectionNum) }
            }
        }
    }

    val caseCollectListFlow: Flow<PagingData<HomeModel>> = getCaseCollectList()
        .cachedIn(viewModelScope)

    val photoCollectListFlow: Flow<PagingData<HomePicture>> = getPhotoCollectList()
        .cachedIn(viewModelScope)

    val videoCollectListFlow: Flow<PagingData<HomeModel>> = getVideoCollectList()
        .cachedIn(viewModelScope)

    // 0 = case list, 1 = video list
    private fun getCaseCollectList(): Flow<PagingData<HomeModel>> = personRepository.getCaseOrVideoCollectList(0)
    private fun getPhotoCollectList(): Flow<PagingData<HomePicture>> = personRepository.getPictureCollectList()
    private fun getVideoCollectList(): Flow<PagingData<HomeModel>> = personRepository.getCaseOrVideoCollectList(1)

    private suspend fun getCollectionNum(): CollectionNum {
        // A null result from getData falls back to a default CollectionNum, so the state never
        // holds null counts.
        return getCollectionNumUseCase.invoke(Unit).getData() ?: CollectionNum()
    }

    private fun changeTab(tab: Int) {
        _viewStates.setState { copy(selectTab = tab) }
        // Counts are reloaded whenever the tab changes, even to the same tab.
        refresh()
    }

    /**
     * Single entry point for UI actions: ChangeTab updates the tab and reloads counts, Refresh
     * reloads counts only, and any other action does nothing.
     */
    fun dispatch(action: CollectListAction) {
        when (action) {
            is CollectListAction.ChangeTab -> changeTab(action.tabIndex)
            CollectListAction.Refresh -> refresh()
            else -> {}
        }
    }
}
