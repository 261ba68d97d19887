/*
 * Holds the personal info screen's avatar, display name and loading flag as Compose state, and
 * changes or deletes the avatar through injected use cases. The state starts from the logged-in
 * account. Each action sets isLoading, awaits its use case in viewModelScope, then clears the flag
 * and reports through a buffered channel that the screen reads as a flow.
 */
package cn.com.fentara.magazine.modul.personal.setting.info

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.domain.personal.ChangeAvatarUseCase
import cn.com.fentara.magazine.domain.personal.DeleteAvatarUseCase
import cn.com.fentara.magazine.model.getData

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class InfoViewModel @Inject constructor(
        private val changeAvatarUseCase: ChangeAvatarUseCase,
        private val deleteAvatarUseCase: DeleteAvatarUseCase
) : ViewModel() {
    var uiState by mutableStateOf(InfoState())
        private set

    /**
     * With a buffered channel, send does not suspend until the buffer is full. receiveAsFlow hands
     * each event to only one collector.
     */
    private val _viewEvents: Channel<InfoUiEvent> = Channel(capacity = Channel.BUFFERED)
    val viewEvents: Flow<InfoUiEvent> = _viewEvents.receiveAsFlow()

    init {
        val loginAccount = UserManager.getLoginAccount()
        // The avatar becomes img + "?" + avatar time, so "a.png" with time 123 gives "a.png?123".
        // Designers show their name and other users show their nickName.
        uiState = uiState.copy(
                avatar = loginAccount.img + "?" + UserManager.getAvatarTime(),
                name = if (loginAccount.designer) loginAccount.name else loginAccount.nickName
        )
    }

    /**
     * 删除头像
     */
    fun deleteAvatar() {
        viewModelScope.launch {
            uiState = uiState.copy(name = uiState.name, isLoading = true)

            // A null result from getData counts as failure, so no toast is sent and the avatar is
            // kept.
            val isSucceed = deleteAvatarUseCase.invoke(Unit).getData() ?: false

            uiState = uiState.copy(isLoading = false)

            if (isSucceed) {
                _viewEvents.send(InfoUiEvent.ShowToast("删除头像成功"))
                uiState = uiState.copy(avatar = "")
            }
        }
    }


    /**
     * 更新头像
     * @param avatarPath String 头像地址
     */
    fun updateAvatar(avatarPath: String) {
        viewModelScope.launch {
            uiState = uiState.copy(isLoading = true)

            //修改头像
            val changeAvatarResult = changeAvatarUseCase.invoke(avatarPath).getData()

            // A toast is sent whether or not the change succeeded. Without a result, the fixed
            // failure text is used.
            _viewEvents.send(InfoUiEvent.ShowToast(changeAvatarResult?.message ?: "头像修改失败"))
            uiState = uiState.copy(isLoading = false)

            if (changeAvatarResult?.actionResult == true) {
                // Only an actionResult of exactly true stores the new path, and it is stored
                // without the "?time" suffix added in init.
                uiState = uiState.copy(avatar = avatarPath)
            }
        }
    }
}
