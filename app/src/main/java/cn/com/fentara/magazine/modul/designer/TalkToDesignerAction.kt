/*
 * Wraps fragment.talkToDesigner() as a no-argument () -> Unit function object.
 */
package cn.com.fentara.magazine.modul.designer

private class TalkToDesignerAction(private val fragment: DesignerFragment) : () -> Unit {
    override fun invoke() {
        fragment.talkToDesigner()
    }
}
