/*
 * Holds the appointment-condition form as immutable state, loaded from the repository at creation
 * and written back on save. Each change replaces the state in a StateFlow with a copy, and the
 * view observes that flow. Results that should be handled once, such as a failed load or a
 * finished save, go out on a separate event flow. The edit methods change single fields locally,
 * and nothing reaches the server until save is called.
 */
package cn.com.fentara.magazine.modul.personal.ordercondition

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.com.fentara.magazine.common.base.exception.ResponseThrowable
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.domain.SharedFlowEvents
import cn.com.fentara.magazine.domain.setEvent
import cn.com.fentara.magazine.domain.setState
import cn.com.fentara.magazine.modul.personal.ordercondition.OrderConditionViewEvent.LoadFail
import cn.com.fentara.magazine.modul.personal.ordercondition.OrderConditionViewEvent.SaveSuccess
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class OrderConditionViewModel @Inject constructor(
    private val designerFunctionRepository: DesignerFunctionRepository
) : ViewModel() {

    private var _viewState = MutableStateFlow(OrderConditionViewState())
    val viewState: StateFlow<OrderConditionViewState>
        get() = _viewState.asStateFlow()

    private val _viewEvents = SharedFlowEvents<OrderConditionViewEvent>()
    val viewEvents = _viewEvents.asSharedFlow()

    /**
     * Loading starts here, so each new instance fetches the stored configuration once.
     */
    init {
        getMyConfig()
    }

    private fun getMyConfig() = viewModelScope.launch {
        val result = designerFunctionRepository.getMyAppointmentConfig()
        if (result.isSuccess) {
            val data = result.getOrNull()
            _viewState.setState {
                // Missing data falls back to defaults: the location to the logged-in account's
                // city, and the time to "不限". A flag is true only when the server sends exactly 1,
                // so 0 or null both give false.
                copy(
                    serviceLocation = data?.serviceArea ?: UserManager.getLoginAccount().city,
                    isEntireCountry = (data?.isEntireCountry == 1),
                    isFreeMeasuringHouses = (data?.isFreeMeasuringHouses == 1),
                    appointmentTime = data?.scheduleDate ?: "不限",
                    housingArea = data?.housingArea ?: "",
                    designCost = data?.designCost ?: "",
                )
            }
        } else {
            // Only a ResponseThrowable supplies its own message; any other failure shows the
            // generic busy text.
            val msg =
                (result.exceptionOrNull() as? ResponseThrowable)?.msg ?: "系统繁忙，请稍后再试"
            _viewEvents.setEvent(LoadFail(msg))
        }
    }

    fun save() = viewModelScope.launch {
        val value = viewState.value
        // "不限" is a display value. For example, " 不限 " trims to "不限" and is sent as an empty
        // scheduleDate.
        val scheduleDate = value.appointmentTime.trim().run {
            if (this == "不限") "" else this
        }

        // Only these four fields are sent, so serviceLocation and designCost are not saved here.
        val result = designerFunctionRepository.saveConfig(
            isEntireCountry = value.isEntireCountry,
            isFreeMeasuringHouses = value.isFreeMeasuringHouses,
            scheduleDate = scheduleDate,
            housingArea = value.housingArea
        )
        if (result.isFailure) {
            val msg =
                (result.exceptionOrNull() as? ResponseThrowable)?.msg ?: "系统繁忙，请稍后再试"
            _viewEvents.setEvent(LoadFail(msg))
        } else {
            _viewEvents.setEvent(SaveSuccess)
        }
    }

    /**
     * Each call negates the current flag, so two calls restore it.
     */
    fun changeIsEntireCountry() {
        _viewState.setState { copy(isEntireCountry = !viewState.value.isEntireCountry) }
    }

    fun changeIsFreeMeasuringHouses() {
        _viewState.setState {
            copy(isFreeMeasuringHouses = !viewState.value.isFreeMeasuringHouses)
        }
    }

    fun changeAppointmentTime(time: String) {
        _viewState.setState { copy(appointmentTime = time) }
    }

    fun changeHousingArea(area: String) {
        _viewState.setState { copy(housingArea = area) }
    }

    /**
     * Resets the editable fields to the state class defaults but keeps serviceLocation and
     * designCost. The reset stays local until save is called.
     */
    fun clean() {
        _viewState.setState {
            copy(
                isEntireCountry = false,
                isFreeMeasuringHouses = false,
                appointmentTime = "不限",
                housingArea = ""
            )
        }
    }
}
