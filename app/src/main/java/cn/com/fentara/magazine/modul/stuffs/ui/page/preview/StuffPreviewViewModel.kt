/*
 * Keeps a list of stuff previews and a current index in one state flow, and fetches full details
 * for the entry at the current index once `init` has been called, replacing that entry in the
 * list. The index changes through `changeIndex`, which `pagerEffect` calls as the pager moves, and
 * an `init` block collector turns each new index into a detail load. Follow, collect and like
 * requests go to the use case or repository, patch every matching preview, and send one-off
 * results on a separate event flow. State is only replaced with `setState` copies.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.preview

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.com.fentara.magazine.common.manager.SafeManager
import cn.com.fentara.magazine.common.sensor.SensorsManager
import cn.com.fentara.magazine.domain.SharedFlowEvents
import cn.com.fentara.magazine.domain.common.FocusOrNoFocusRequest
import cn.com.fentara.magazine.domain.common.FocusOrNoFocusUseCase
import cn.com.fentara.magazine.domain.setEvent
import cn.com.fentara.magazine.domain.setState
import cn.com.fentara.magazine.model.getData
import cn.com.fentara.magazine.modul.stuffs.data.StuffsRepository
import cn.com.fentara.magazine.modul.stuffs.model.Stuff
import cn.com.fentara.magazine.modul.stuffs.model.StuffPreview
import cn.com.fentara.magazine.modul.stuffs.model.toStuffPreview
import cn.com.fentara.magazine.modul.stuffs.model.toStuffPreviews
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@HiltViewModel
class StuffPreviewViewModel @Inject constructor(
    private val focusOrNoFocusUseCase: FocusOrNoFocusUseCase,
    private val stuffsRepository: StuffsRepository
) : ViewModel() {

    // 调用 init(..) 之后才会按 index 加载详情
    private var isInit = false

    private val _uiStates = MutableStateFlow(StuffPreviewState())
    val uiState = _uiStates.asStateFlow()

    private val _uiEvent = SharedFlowEvents<StuffPreviewEvent>()
    val uiEvent = _uiEvent.asSharedFlow()

    /**
     * The collector starts at construction but loads nothing until `init` sets `isInit`, so the
     * default state's index never triggers a request.
     */
    init {
        viewModelScope.launch {
            // `distinctUntilChanged` keeps list-only updates from reloading. `collectLatest`
            // cancels an unfinished load when the index moves again: swiping from 2 to 3
            // mid-request drops the load for 2.
            _uiStates.map { it.index }.distinctUntilChanged().collectLatest { index ->
                if (isInit) {
                    getCaseInfo(index)
                }
            }
        }
    }

    fun init(index: Int, list: List<Stuff>) {
        // The flag is set before the state changes, so the collector will act on the index written
        // below.
        isInit = true
        _uiStates.setState {
            copy(
                index = index,
                stuffPreviews = list.toStuffPreviews()
            )
        }
        // The explicit load covers the first page, because the collector only reacts when the
        // index changes.
        viewModelScope.launch {
            getCaseInfo(index)
        }
    }

    fun refreshCurrent() {
        // 刷新当前的case 信息
        viewModelScope.launch {
            getCaseInfo(uiState.value.index)
        }
    }

    /**
     * Reads the state's `currentStuff`, marks the page as `Loading` and fetches by `picId`. A null
     * result leaves the list unchanged and sets `Error`. Otherwise the detailed preview replaces
     * the entry at `index`. For example, index 2 rewrites only `newItems[2]`.
     */
    private suspend fun getCaseInfo(index: Int) {
        // With no current stuff, the method returns without changing `pageState`.
        val currentStuff = uiState.value.currentStuff ?: return
        _uiStates.setState { copy(pageState = PageState.Loading) }
        val stuff = stuffsRepository.getPicDetailById(currentStuff.picId)
            ?: return _uiStates.setState { copy(pageState = PageState.Error) }
        val newItems = uiState.value.stuffPreviews.toMutableList()
        // Throws if `index` is outside the list, so `index` must be a valid position in
        // `stuffPreviews`.
        newItems[index] = stuff.toStuffPreview()
        _uiStates.setState { copy(stuffPreviews = newItems, pageState = PageState.Default) }
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing the flag keeps the collector from starting new loads after the view model is
        // cleared.
        isInit = false
    }

    /**
     * Only moves the index. The `init` collector performs any resulting load.
     */
    fun changeIndex(index: Int) {
        _uiStates.setState { copy(index = index) }
    }

    /**
     * Follows the pager: each page it settles on becomes the current index, whose details load.
     */
    suspend fun pagerEffect(pagerState: PagerState) {
        // Suspends for as long as the caller's coroutine runs. `snapshotFlow` emits only when
        // `currentPage` actually changes.
        snapshotFlow { pagerState.currentPage }.collect { changeIndex(it) }
    }

    fun focusOrUnFocusUser(accountId: Int, focusOrNot: Boolean) {
        viewModelScope.launch {
            val success = focusOrNoFocusUseCase(
                FocusOrNoFocusRequest(
                    userId = accountId,
                    isFocus = focusOrNot
                )
            ).getData()
            // A false or null result is ignored, leaving the state as it was and sending no event.
            if (success == true) {
                SafeManager.uploadCollectUserInfo("attentionRecords" to "")
                // Every preview by the same author is updated, not only the one on screen.
                updateStuffs({ it.authorId == accountId }) { it.copy(isFocus = focusOrNot) }
                if (focusOrNot) {
                    // Unfollowing changes state but sends no event.
                    _uiEvent.setEvent(StuffPreviewEvent.FocusSuccess)
                }
            }
        }
    }

    // Changes every listed stuff that matches, so the item the request was made for is updated
    // even when the pager has moved on.
    private fun updateStuffs(matches: (StuffPreview) -> Boolean, change: (StuffPreview) -> StuffPreview) {
        _uiStates.setState {
            copy(stuffPreviews = stuffPreviews.map { if (matches(it)) change(it) else it })
        }
    }

    fun collectOrNoCollect(stuff: StuffPreview, collectOrNoCollect: Boolean) {
        viewModelScope.launch {
            // A null count from the repository ends the call with no event and no state change.
            val collectNum =
                stuffsRepository.collectOrDisCollectStuff(stuff.picId, collectOrNoCollect)
                    ?: return@launch
            _uiEvent.setEvent(
                StuffPreviewEvent.CollectOrNoCollectStuff(
                    stuff,
                    collectOrNoCollect,
                    collectNum
                )
            )
            // The event goes out before the list is patched, carrying the stuff as it was passed
            // in.
            updateStuffs({ it.picId == stuff.picId }) { it.copy(isCollect = collectOrNoCollect, collectionCount = collectNum) }
            if (collectOrNoCollect) {
                // Only collecting is uploaded. Uncollecting still reaches the analytics call
                // below.
                SafeManager.uploadCollectUserInfo("collectionRecords" to "")
            }
            // 神策
            SensorsManager.setPChouseProductSave(isCollect = collectOrNoCollect, contentId = stuff.picId.toString())
        }
    }

    fun likeOrDislike(stuff: StuffPreview, likeOrDislike: Boolean) {
        viewModelScope.launch {
            val newLikeNum =
                stuffsRepository.likeOrDislikeStuff(stuff.picId, likeOrDislike) ?: return@launch
            _uiEvent.setEvent(
                StuffPreviewEvent.LikeOrDisLikeStuff(
                    stuff,
                    likeOrDislike,
                    newLikeNum
                )
            )
            updateStuffs({ it.picId == stuff.picId }) { it.copy(isAgree = likeOrDislike, agreeCount = newLikeNum) }
            // 神策
            SensorsManager.senPChouseProductLikeClick(isLike = likeOrDislike, contentId = stuff.picId.toString())
        }
    }

    fun addHits(picId: Int?) {
        // A null `picId` is skipped without a request.
        if (picId != null)
            viewModelScope.launch {
                stuffsRepository.addHits(picId)
            }
    }
}
