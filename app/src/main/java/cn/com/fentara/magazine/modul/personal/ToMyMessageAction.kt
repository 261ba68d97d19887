/*
 * Callback object that forwards a click to the fragment's toMyMessage navigation.
 */
package cn.com.fentara.magazine.modul.personal

internal class ToMyMessageAction(
    private val fragment: PersonalFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.toMyMessage()
    }
}
