/*
 * Lists the one-shot events DesignerInfoNewViewModel sends: a finished save carrying name and
 * avatar, or a toast text.
 */
package cn.com.fentara.magazine.modul.personal.setting.info

sealed class DesignerIndoUiEvent {

    class UpdateSuccess(val name: String, val avatar: String) : DesignerIndoUiEvent()
    class ShowToast(val toast: String) : DesignerIndoUiEvent()

}
