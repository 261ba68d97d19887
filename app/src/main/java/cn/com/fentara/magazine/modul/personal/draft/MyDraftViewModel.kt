/*
 * Backs the draft list screen. It exposes the repository's paged drafts, cached in the ViewModel's
 * scope. To delete a draft, it calls the delete use case, removes the local copy on a success
 * status, then publishes the server message as a UI event. The ViewModel never edits the list
 * itself; it only calls the repository's deleteDraft.
 */
package cn.com.fentara.magazine.modul.personal.draft

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn

import cn.com.fentara.magazine.domain.SharedFlowEvents
import cn.com.fentara.magazine.domain.draft.DeleteDraftUseCase
import cn.com.fentara.magazine.domain.setEvent
import cn.com.fentara.magazine.model.getData
import cn.com.fentara.magazine.modul.personal.draft.bean.DeleteDraftResponse
import cn.com.fentara.magazine.modul.personal.draft.bean.Draft
import cn.com.fentara.magazine.modul.personal.draft.data.DraftRepository

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MyDraftViewModel @Inject constructor(
    private val deleteDraftUseCase: DeleteDraftUseCase,
    private val draftRepository: DraftRepository
) : ViewModel() {

    private val _viewEvents: MutableSharedFlow<List<MyDraftUIEvent>> = SharedFlowEvents<MyDraftUIEvent>()
    val viewEvents: SharedFlow<List<MyDraftUIEvent>> = _viewEvents.asSharedFlow()

    /**
     * cachedIn keeps loaded pages in viewModelScope, so a collector that resubscribes, for example
     * after rotation, gets them without starting a new load.
     */
    val myDraftListFlow: Flow<PagingData<Draft>> = getMyDraftList().cachedIn(viewModelScope)

    private fun getMyDraftList(): Flow<PagingData<Draft>> = draftRepository.getMyDraftList()

    fun deleteDraft(draft: Draft) {
        viewModelScope.launch {
            // A null result from getData ends the coroutine here, so nothing is removed locally
            // and no event is sent.
            val response = getData<DeleteDraftResponse>(deleteDraftUseCase(draft.id)) ?: return@launch
            // Both 0 and 200 count as success, as in DraftResponse.isSuccess. Any other or null
            // status keeps the local draft.
            if (response.statusCode == 0 || response.statusCode == 200) {
                draftRepository.deleteDraft(draft)
            }
            // Sent whether or not the status was a success, so the screen shows the server message
            // in both cases.
            _viewEvents.setEvent(MyDraftUIEvent.ShowDeleteResult(response.message))
        }
    }
}
