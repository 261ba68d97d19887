/*
 * Holds the name being edited as Compose state and submits it through the change-name use case. At
 * creation the name is seeded from the logged-in account: its name for designers, its nickname
 * otherwise. Results reach the screen as one-off events: a toast on every outcome, then a success
 * event only when the response reports the action succeeded.
 */
package cn.com.fentara.magazine.modul.personal.setting.compliance

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.domain.personal.ChangeNameUseCase
import cn.com.fentara.magazine.model.data
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ChangePersonNameViewModel @Inject constructor(
   private val changeNameUseCase: ChangeNameUseCase
) : ViewModel() {

    /**
     * Compose state behind uiState, so each copy assigned through the setter triggers
     * recomposition.
     */
    private val uiStateHolder = mutableStateOf(ChangePersonNameState())
    var uiState: ChangePersonNameState
        private set(value) { uiStateHolder.value = value }
        get() = uiStateHolder.value


    /**
     * Buffered, so send only suspends once the buffer is full; receiveAsFlow hands each event to a
     * single collector.
     */
    private val _viewEvents = Channel<ChangePersonNameUiEvent>(Channel.BUFFERED)
    val viewEvents: Flow<ChangePersonNameUiEvent> = _viewEvents.receiveAsFlow()

    init {
        val curAccount = UserManager.getLoginAccount()
        updateName(if (curAccount.designer) {
            curAccount.name
        } else {
            curAccount.nickName
        })
    }

    fun updateName(name: String) {
        uiState = uiState.copy(name = name)
    }

    fun doChangeName() {
        viewModelScope.launch {

            // Captured before the request so the saved name is the one sent, even if updateName
            // runs meanwhile.
            val curName = uiState.name

            uiState = uiState.copy(loading = true)
            val result = changeNameUseCase(curName).data

            // Null data clears loading and sends a failure toast worded for designer or
            // non-designer, with no success event.
            if (result == null) {
                uiState = uiState.copy(loading = false)
                val errText = "${if (UserManager.isDesigner()) { "名称" } else { "昵称" }}修改失败"
                _viewEvents.send(ChangePersonNameUiEvent.ShowResultToast(errText))
                return@launch
            }

            uiState = uiState.copy(loading = false)
            _viewEvents.send(ChangePersonNameUiEvent.ShowResultToast(result.message))
            // The toast is sent before ChangeNameSuccess, so the screen receives the message
            // first.
            if (result.actionResult) {
                // The stored account takes the new name, which the pages (and this editor) read.
                UserManager.save(UserManager.getLoginAccount().apply { if (designer) name = curName else nickName = curName })
                _viewEvents.send(ChangePersonNameUiEvent.ChangeNameSuccess)
            }
        }
    }


}
