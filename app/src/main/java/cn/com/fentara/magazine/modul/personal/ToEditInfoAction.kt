/*
 * Callback object that forwards a click to the fragment's toEditInfo navigation.
 */
package cn.com.fentara.magazine.modul.personal

internal class ToEditInfoAction(
    private val fragment: PersonalFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.toEditInfo()
    }
}
