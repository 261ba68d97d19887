/*
 * Sealed set of one-off screen events; the only one shows a toast with given text.
 */
package cn.com.fentara.magazine.modul.personal.setting.compliance

sealed class PersonInfoUiEvent {

    class ShowToast(val toast: String) : PersonInfoUiEvent()
}
