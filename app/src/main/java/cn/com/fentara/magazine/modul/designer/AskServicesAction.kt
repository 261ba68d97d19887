/*
 * Wraps fragment.askServices() as a no-argument () -> Unit function object.
 */
package cn.com.fentara.magazine.modul.designer

private class AskServicesAction(private val fragment: DesignerFragment) : () -> Unit {
    override fun invoke() {
        fragment.askServices()
    }
}
