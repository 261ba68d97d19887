/*
 * Keeps the personal info screen's avatar URL, display name and loading flag in a Compose state
 * seeded from the logged-in account when the view model is created. One-off toast messages go out
 * through a buffered channel read as a flow. uploadAvatar runs the use case in viewModelScope and
 * raises the loading flag around it. It replaces the avatar only when the server reports success.
 */
package cn.com.fentara.magazine.modul.personal.setting.compliance

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.domain.personal.ChangeAvatarUseCase
import cn.com.fentara.magazine.model.getData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PersonInfoViewModel @Inject constructor(
    private val changeAvatarUseCase: ChangeAvatarUseCase
) : ViewModel() {

    private val uiStateHolder: MutableState<PersonInfoState> = mutableStateOf(PersonInfoState())

    /**
     * With BUFFERED capacity, send suspends only once the buffer is full. receiveAsFlow hands each
     * event to a single collector.
     */
    private val _viewEvents = Channel<PersonInfoUiEvent>(Channel.BUFFERED)
    val viewEvents: Flow<PersonInfoUiEvent> = _viewEvents.receiveAsFlow()

    init {
        val user = UserManager.getLoginAccount()
        // The stored avatar time is appended as a query, so the URL changes whenever that time
        // changes.
        val avatar = user.img + "?" + UserManager.getAvatarTime()
        setUiState(getUiState().copy(avatar = avatar))
        showName()
    }

    /** Reads the stored account's name, also when the page is back from the name editor. */
    fun showName() {
        val user = UserManager.getLoginAccount()
        // Designers are shown their name and all other accounts their nickName; PrivacyActivity's
        // download list follows the same rule.
        val name = if (user.designer) {
            user.name
        } else {
            user.nickName
        }
        setUiState(getUiState().copy(name = name))
    }

    private fun setUiState(state: PersonInfoState) {
        uiStateHolder.value = state
    }

    fun getUiState(): PersonInfoState = uiStateHolder.value

    /**
     * 上传头像
     */
    fun uploadAvatar(avatar: String) {
        viewModelScope.launch {
            setUiState(getUiState().copy(loading = true))
            val result = (changeAvatarUseCase.invoke(avatar)).getData()
            // A null result falls back to the fixed failure text, so a toast is sent on success
            // and on failure alike.
            val message = result?.message ?: "头像修改失败"
            _viewEvents.send(PersonInfoUiEvent.ShowToast(message))
            setUiState(getUiState().copy(loading = false))
            // On failure the previous avatar stays. On success the state holds the new path
            // without the time suffix added in init.
            if (result?.actionResult == true) {
                setUiState(getUiState().copy(avatar = avatar))
            }
        }
    }


}
