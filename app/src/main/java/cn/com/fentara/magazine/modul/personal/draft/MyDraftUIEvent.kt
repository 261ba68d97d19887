/*
 * Events sent once to the draft screen; currently only the server's delete message.
 */
package cn.com.fentara.magazine.modul.personal.draft

sealed class MyDraftUIEvent {
    data class ShowDeleteResult(val message: String?) : MyDraftUIEvent()
}
