/*
 * Runs the launch screen's startup logic. At creation it compares the stored privacy-policy time
 * with the network one and emits an event that either starts the privacy flow or initializes the
 * app. On GetData it loads a launch ad and one recommended item at the same time. It shows the ad
 * first, then the operation image, and otherwise goes straight to main. A per-second countdown
 * updates the UI state and finishes with a ToMain event.
 */
package cn.com.fentara.magazine.modul.launcher

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.com.fentara.magazine.AppRepository
import cn.com.fentara.magazine.base.App
import cn.com.fentara.magazine.domain.SharedFlowEvents
import cn.com.fentara.magazine.domain.setEvent
import cn.com.fentara.magazine.domain.setState
import cn.com.fentara.magazine.domain.common.GetRecommendListRequest
import cn.com.fentara.magazine.domain.common.GetRecommendListUseCase
import cn.com.fentara.magazine.model.data

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onEach

@HiltViewModel
class LauncherViewModel @Inject constructor(
    private val launchRepository: LaunchRepository,
    private val appRepository: AppRepository,
    private val getRecommendListUseCase: GetRecommendListUseCase
) : ViewModel() {

    private val _uiState = MutableStateFlow(LauncherUiState())
    val uiState = _uiState.asStateFlow()

    private val _uiEvents = SharedFlowEvents<LauncherUiEvent>()
    val uiEvents = _uiEvents.asSharedFlow()

    fun dispatch(action: LauncherAction) {
        when (action) {
            is LauncherAction.GetData -> getData()
        }
    }

    private fun getPrivacyTime() = viewModelScope.launch {
        val localTime = launchRepository.getLocalPrivacyTime()
        val networkTime = launchRepository.getNetworkPrivacyTime()
        // A blank network time never replaces the stored one. A different, non-blank time is saved
        // and sends even users who already agreed back through the privacy flow.
        if (localTime != networkTime && networkTime.isNotBlank()){
            launchRepository.updateLocalPrivacyTime(networkTime)
            App.newPrivacy = true
            _uiEvents.setEvent(LauncherUiEvent.DoWithNewPrivacy)
        }else{
            if (appRepository.getHasAgreePrivacy()){
                _uiEvents.setEvent(LauncherUiEvent.InitApp)
            }else{
                // The policy is unchanged but the user has never agreed, so they still get the
                // privacy flow.
                App.newPrivacy = true
                _uiEvents.setEvent(LauncherUiEvent.DoWithNewPrivacy)
            }
        }
    }

    /**
     * Runs once per ViewModel instance, separately from any GetData dispatch.
     */
    init {
        getPrivacyTime()
    }

    //获取数据
    private fun getData() = viewModelScope.launch{
        val adRequest = async { launchRepository.getLaunchAd() }
        // Only the first item is used, and it is null when data is null or empty.
        val operationRequest = async{ getRecommendListUseCase(GetRecommendListRequest(1005)).data?.firstOrNull() }
        // 广告信息
        val ad = adRequest.await()
        // 运营信息
        val operation = operationRequest.await()
        // 先判断是否有广告图片，有的话取展示页
        if (!ad?.media.isNullOrBlank()){
            // An ad takes priority even when an operation image also exists, and it shows for 5
            // seconds with no initial delay.
            _uiState.setState { copy(advertisement = ad , launchStatus = LaunchStatus.AD) }
            countDown(5)
        }else if (!operation?.coverPicture.isNullOrBlank()){ // 没有广告看一下是否有运营图片，有的话取展示页
            delay(1000)
            _uiState.setState { copy(operation = operation , launchStatus = LaunchStatus.OPERATION) }
            countDown(3)
        } else{ // 否则直接进app
            delay(1000)
            _uiEvents.setEvent(LauncherUiEvent.ToMain)
        }
    }

    // 倒计时
    private suspend fun countDown(time: Int) {
        (time downTo 0).asSequence().asFlow()
            .onEach { delay(1_000) }
            .collect {
                // For countDown(3) the values 3, 2, 1, 0 each arrive after 1 second, so the state
                // shows 3, 2, 1 and ToMain fires about 4 seconds in.
                if (it == 0){
                    _uiEvents.setEvent(LauncherUiEvent.ToMain)
                }else{
                    _uiState.setState { copy(time = it) }
                }
            }
    }
}
