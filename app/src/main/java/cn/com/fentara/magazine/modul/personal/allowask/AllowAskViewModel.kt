/*
 * Holds the allow-ask screen's IM-closed flag in a state flow. On creation it loads the flag from
 * the repository. changeImState then requests the opposite value, reports the outcome to
 * SensorsManager, and updates the flag only when the change succeeds.
 */
package cn.com.fentara.magazine.modul.personal.allowask

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.com.fentara.magazine.common.sensor.SensorsManager
import cn.com.fentara.magazine.domain.setState
import cn.com.fentara.magazine.modul.personal.ordercondition.DesignerFunctionRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AllowAskViewModel @Inject constructor(private val designerFunctionRepository: DesignerFunctionRepository) :
    ViewModel() {

    private val _viewState = MutableStateFlow(AllowAskViewState())
    val viewState: StateFlow<AllowAskViewState>
        get() = _viewState.asStateFlow()

    init {
        viewModelScope.launch {
            // If the status read fails, the flag falls back to false, so the screen starts with IM
            // not closed.
            val imStatus = designerFunctionRepository.getImStatus().getOrDefault(false)
            _viewState.setState {
                copy(isCloseIm = imStatus)
            }
        }
    }

    fun changeImState() {
        viewModelScope.launch {
            // The request is built from the value currently shown: if isCloseIm is true, the
            // request is for false.
            val isCloseIm = !viewState.value.isCloseIm
            val changeResult = designerFunctionRepository.changeImStatus(isCloseIm)
            SensorsManager.senPChouseIMOpen(changeResult.isSuccess, changeResult.message)
            // On failure the state is left unchanged, so the flag keeps its previous value.
            if (changeResult.isSuccess) {
                _viewState.setState {
                    copy(isCloseIm = isCloseIm)
                }
            }
        }
    }

}
