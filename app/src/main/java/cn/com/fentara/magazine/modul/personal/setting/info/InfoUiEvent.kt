/*
 * One-off messages for the info screen to show, such as a toast text.
 */
package cn.com.fentara.magazine.modul.personal.setting.info

sealed class InfoUiEvent {

    class ShowToast(val toast: String) : InfoUiEvent()

}
