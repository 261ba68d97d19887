/*
 * Loads a share image from the web handler registered as "appShare" and exposes progress as
 * Compose state. Each call cancels the previous load, sets status to LOADING, stores whatever
 * string came back, then settles on SUCCESS or on a brief FAIL that reverts to IDLE.
 */
package cn.com.fentara.magazine.common.share

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.com.fentara.magazine.common.utils.LogUtils
import cn.com.fentara.magazine.common.web.WebViewInjector
import cn.com.fentara.magazine.common.web.handler.AppShareHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@HiltViewModel
class ShareDialogViewModel @Inject constructor(
): ViewModel() {

    var uiState by mutableStateOf(ShareDialogState())
        private set

    private var loadJob: Job? = null

    fun getBase64ImageFromH5(){
        // Cancelling first means repeated calls leave only the newest load writing to uiState.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            uiState = uiState.copy(status = PostCreateStatus.LOADING)
            // A missing handler gives null here, which ends in FAIL.
            val base64Image = (WebViewInjector.getInstance().getHandler("appShare") as AppShareHandler?)?.getPictureBase64()
            uiState = uiState.copy(base64Image = base64Image)
            // hasImage rejects null, blank, and the literal strings "null" and "false", so those
            // all count as failure.
            if(uiState.hasImage){
                uiState = uiState.copy(status = PostCreateStatus.SUCCESS)
                LogUtils.d("PCSHARE","ShareDialogViewModel__"+base64Image)
            }else{
                uiState = uiState.copy(status = PostCreateStatus.FAIL)
                // FAIL holds for two seconds before status returns to IDLE; a new call during the
                // wait cancels this reset.
                delay(2000)
                uiState = uiState.copy(status = PostCreateStatus.IDLE)
            }
        }
    }
}
