/*
 * Holds an editable name and avatar and saves only the parts flagged as changed. A screen seeds
 * the state with init, edits it through updateName and updateAvatar, then calls save. Save runs in
 * viewModelScope and sends the avatar change before the name change. Results reach the screen as
 * one-shot events through viewEvent, while uiState carries the isLoading flag.
 */
package cn.com.fentara.magazine.modul.personal.setting.info

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.com.fentara.magazine.domain.personal.ChangeAvatarResult
import cn.com.fentara.magazine.domain.personal.ChangeAvatarUseCase
import cn.com.fentara.magazine.domain.personal.ChangeNameResult
import cn.com.fentara.magazine.domain.personal.ChangeNameUseCase
import cn.com.fentara.magazine.model.getData

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DesignerInfoNewViewModel @Inject constructor(
    private val changeAvatarUseCase: ChangeAvatarUseCase,
    private val changeNameUseCase: ChangeNameUseCase,
) : ViewModel() {

    /**
     * Compose-observable state that only this class replaces, always by assigning a copy with some
     * fields changed.
     */
    var uiState by mutableStateOf(DesignerInfoState(

    ))
        private set

    /**
     * Buffered so that send suspends only when the buffer is full; receiveAsFlow gives each event
     * to a single collector and never replays it.
     */
    private val _viewEvent = Channel<DesignerIndoUiEvent>(Channel.BUFFERED)
    val viewEvent: Flow<DesignerIndoUiEvent> = _viewEvent.receiveAsFlow()



    /**
     * Unlike the update methods, this leaves hasChangeName and hasChangeImage as they were.
     */
    fun init(name: String, avatar: String) {
        uiState = uiState.copy(avatar = avatar, name = name)
    }

    fun updateName(name: String) {
        uiState = uiState.copy(name = name, hasChangeName = true)
    }

    fun updateAvatar(avatar: String) {
        uiState = uiState.copy(avatar = avatar, hasChangeImage = true)
    }

    fun save() {
        viewModelScope.launch {
            val name = uiState.name
            val avatar = uiState.avatar
            // Checked before isLoading is set, so this early return leaves nothing to reset.
            if (name.isEmpty()) {
                _viewEvent.send(DesignerIndoUiEvent.ShowToast("请输入昵称"))
                return@launch
            }

            uiState = uiState.copy(isLoading = true)

            // A failed or null avatar result ends save here, so the name use case is not called.
            if (uiState.hasChangeImage) {
                val changeAvatarResult = changeAvatarUseCase(avatar).getData() ?: ChangeAvatarResult.Fail
                if (!changeAvatarResult.actionResult) {
                    uiState = uiState.copy(isLoading = false)
                    _viewEvent.send(DesignerIndoUiEvent.ShowToast(changeAvatarResult.message))
                    return@launch
                }
            }

            if (uiState.hasChangeName) {
                // A null result counts as a failure with its own message.
                val changeNameResult = changeNameUseCase(name).getData()
                    ?: ChangeNameResult(actionResult = false, message = "名字修改失败")

                // Shown on success too; a successful save then sends UpdateSuccess as a second
                // event.
                _viewEvent.send(DesignerIndoUiEvent.ShowToast(changeNameResult.message))
                if (!changeNameResult.actionResult) {
                    uiState = uiState.copy(isLoading = false)
                    return@launch
                }
            }

            uiState = uiState.copy(isLoading = false)

            _viewEvent.send(DesignerIndoUiEvent.UpdateSuccess(name, avatar))
        }
    }

}
