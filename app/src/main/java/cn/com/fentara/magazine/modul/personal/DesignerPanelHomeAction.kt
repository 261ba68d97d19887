/*
 * Callback object that forwards a click to the fragment's toMyDesignerHome.
 */
package cn.com.fentara.magazine.modul.personal

internal class DesignerPanelHomeAction(
    private val fragment: PersonalFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.toMyDesignerHome()
    }
}
