package cn.com.fentara.magazine.modul.personal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.com.fentara.magazine.AppRepository
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.domain.common.GetUserInfoUseCase
import cn.com.fentara.magazine.domain.personal.GetBipSysNoticeNumUseCase
import cn.com.fentara.magazine.domain.personal.GetImUnreadCountUseCase
import cn.com.fentara.magazine.domain.setState
import cn.com.fentara.magazine.model.getData
import cn.com.fentara.magazine.modul.loagin.mobile.AccountModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * State of the personal centre: the account, the IM unread count, the unread system notices, the
 * cooperate flag, the selected tab and the app bar offset.
 */
@HiltViewModel
class PersonalViewModel @Inject constructor(
    private val appRepository: AppRepository,
    private val getImUnreadCountUseCase: GetImUnreadCountUseCase,
    private val getBipSysNoticeNumUseCase: GetBipSysNoticeNumUseCase,
    private val getUserInfoUseCase: GetUserInfoUseCase,
) : ViewModel() {

    private val _viewState = MutableStateFlow(PersonalViewState(userInfo = UserManager.getLoginAccount()))
    val viewState: StateFlow<PersonalViewState> = _viewState.asStateFlow()

    fun dispatch(action: PersonalViewAction) {
        when (action) {
            PersonalViewAction.Refresh -> refresh()
            is PersonalViewAction.ChangeOffset -> _viewState.setState { copy(offset = action.offset) }
            is PersonalViewAction.ChangeTab -> _viewState.setState { copy(tab = action.position) }
            PersonalViewAction.ResetNoLogin -> _viewState.setState {
                copy(userInfo = AccountModel(), unreadCount = 0, bipSysNoticeNum = 0)
            }
        }
    }

    /**
     * Reloads the account from the server when logged in (a failed load logs out and gives an empty
     * account), then the counts that need a login.
     */
    private fun refresh() {
        viewModelScope.launch {
            val isShowCooperate = appRepository.getIsShowCooperate()
            if (!UserManager.isLogin()) {
                _viewState.setState { copy(isShowCooperate = isShowCooperate) }
                dispatch(PersonalViewAction.ResetNoLogin)
                return@launch
            }
            val userInfo = getUserInfoUseCase(UserManager.getUserId()).getData() ?: UserManager.getLoginAccount()
            val unreadCount = if (userInfo.isLogin) getImUnreadCountUseCase(Unit).getData() ?: 0 else 0
            val noticeNum = if (userInfo.isLogin) getBipSysNoticeNumUseCase(Unit).getData() ?: 0 else 0
            _viewState.setState {
                copy(
                    userInfo = userInfo,
                    unreadCount = unreadCount,
                    bipSysNoticeNum = noticeNum,
                    isShowCooperate = isShowCooperate,
                )
            }
        }
    }
}
