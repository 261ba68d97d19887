/*
 * Holds the stuff list screen's UI state in a StateFlow and loads its data from StuffsRepository.
 * Creating the view model starts refresh, which marks the parent list as loading, fetches tab
 * types and banners in parallel, then writes both results and clears the loading flag in one state
 * update. The change methods each replace one field of the state with a copy.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.com.fentara.magazine.domain.setState
import cn.com.fentara.magazine.domain.setStateSuspend
import cn.com.fentara.magazine.modul.stuffs.data.StuffsRepository
import cn.com.fentara.magazine.modul.stuffs.model.StuffBanner
import cn.com.fentara.magazine.modul.stuffs.model.StuffType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class StuffListViewModel @Inject constructor(
    private val stuffsRepository: StuffsRepository,
) : ViewModel() {
    /**
     * Only this class writes the mutable flow; collectors get the read-only uiState view.
     */
    private val _uiState = MutableStateFlow(StuffListUiState())
    val uiState: StateFlow<StuffListUiState>
        get() = _uiState.asStateFlow()


    init {
        // Data starts loading as soon as the view model is created, with no call needed from the
        // screen.
        refresh()
    }

    suspend fun getStuffTypes(): List<StuffType> {
        return stuffsRepository.getStuffTypes()
    }

    suspend fun getBanner(): List<StuffBanner> {
        return stuffsRepository.getStuffBanner()
    }

    fun changeTab(tab: Int) {
        _uiState.setState {
            copy(
                selectTab = tab
            )
        }
    }

    fun changeOffset(offset: Int) {
        _uiState.setState {
            copy(
                offset = offset
            )
        }
    }

    fun changeSubLoading(isSubLoading: Boolean) {
        _uiState.setState {
            copy(
                isSubLoading = isSubLoading
            )
        }
    }

    fun changeSubListToTop(isSubListToTop: Boolean) {
        _uiState.setState {
            copy(
                isSubListToTop = isSubListToTop
            )
        }
    }


    /**
     * The loading flag is set before the coroutine starts, so observers see it before either fetch
     * returns.
     */
    fun refresh() {
        _uiState.setState {
            copy(
                isParentLoading = true
            )
        }
        viewModelScope.launch {
            // Load tabs and banner concurrently, then apply both to the state
            val stuffTypes = async { getStuffTypes() }
            val banner = async { getBanner() }
            // Both awaits run inside the update block, which is why the suspending variant is
            // used, and the flag is cleared only when both results are in.
            _uiState.setStateSuspend {
                copy(
                    stuffTypes = stuffTypes.await(),
                    banner = banner.await(),
                    isParentLoading = false
                )
            }
        }
    }


}
