/*
 * Callback object that forwards a click to the fragment's toDesignerVerify navigation.
 */
package cn.com.fentara.magazine.modul.personal

internal class ToDesignerVerifyAction(
    private val fragment: PersonalFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.toDesignerVerify()
    }
}
