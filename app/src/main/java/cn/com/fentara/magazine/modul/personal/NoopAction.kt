/*
 * Callback that does nothing, for places that need a non-null action.
 */
package cn.com.fentara.magazine.modul.personal

internal class NoopAction : () -> Unit {
    override fun invoke() = Unit
}
