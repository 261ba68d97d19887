/*
 * Sealed set of one-off events the name editor sends to its screen.
 */
package cn.com.fentara.magazine.modul.personal.setting.compliance

sealed class ChangePersonNameUiEvent {
    class ShowResultToast(val toast: String) : ChangePersonNameUiEvent()
    object ChangeNameSuccess : ChangePersonNameUiEvent()
}
