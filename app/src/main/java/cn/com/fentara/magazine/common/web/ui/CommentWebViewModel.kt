/*
 * Holds the top-bar and status-bar state for a web screen, seeded from navigation arguments and
 * exposed as a read-only StateFlow. dispatch routes each CommonWebAction to a private updater that
 * replaces the state through setState with a copied value.
 */
package cn.com.fentara.magazine.common.web.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import cn.com.fentara.magazine.domain.setState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class CommentWebViewModel @Inject constructor(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * Missing arguments fall back to defaults: not a scan, empty title, share shown, nav bar
     * shown.
     */
    private val isScan = savedStateHandle.get<Boolean>("is_scan") ?: false
    private val title = savedStateHandle.get<String>("web_title") ?: ""
    private val isShow = savedStateHandle.get<Boolean>("show_share") ?: true
    private val isShowNavBar = savedStateHandle.get<Boolean>("show_navbar") ?: true

    private val _viewStates = MutableStateFlow(
        value = CommonWebViewState(
            statusBarIconIsDark = true,
            isShowTopBar = isShowNavBar,
            topBarViewState = TopBarViewState(
                startIconIsShow = !isScan,
                title = title,
                pageShareAction = if (isShow) null else "",
            )
        )
    )

    val viewState: StateFlow<CommonWebViewState> = _viewStates.asStateFlow()

    fun dispatch(vararg actions: CommonWebAction) {
        // Actions apply in the order given, so a later action of the same kind overrides an
        // earlier one; passing none leaves the state unchanged.
        actions.forEach { action ->
            when (action) {
                is CommonWebAction.ChangeStatusBarIconIsDark -> changeStatusBarIconIsDark(action.isDark)
                is CommonWebAction.ChangeTopBarIsShow -> changeIsShowTopBar(action.isShowTopBar)
                is CommonWebAction.ChangeWebTitle -> changeTitle(action.title)
                is CommonWebAction.ChangeTopShare -> changeShare(action.pageShareAction)
            }
        }
    }

    private fun changeTitle(title: String?) {
        // Null titles and the excluded name, in any letter case, are skipped and the previous
        // title stays.
        if (title != null && title.lowercase() != "pchouse") {
            _viewStates.setState { copy(topBarViewState = viewState.value.topBarViewState.copy(title = title)) }
        }
    }

    private fun changeIsShowTopBar(isShowTopBar: Boolean) {
        _viewStates.setState { copy(isShowTopBar = isShowTopBar) }
    }

    private fun changeStatusBarIconIsDark(isDark: Boolean) {
        _viewStates.setState { copy(statusBarIconIsDark = isDark) }
    }

    private fun changeShare(pageShareAction: String?) {
        // Unlike changeTitle, a null value is applied here and replaces the current share action.
        _viewStates.setState { copy(topBarViewState = viewState.value.topBarViewState.copy(pageShareAction = pageShareAction)) }
    }
}
