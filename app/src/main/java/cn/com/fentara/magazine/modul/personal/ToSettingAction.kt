/*
 * Callback object that forwards a click to the fragment's toSetting navigation.
 */
package cn.com.fentara.magazine.modul.personal

internal class ToSettingAction(
    private val fragment: PersonalFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.toSetting()
    }
}
