package cn.com.fentara.magazine.modul.stuffs.ui.components

// No-op callback used by StuffItem
internal object StuffItemNoOpShareClick : () -> Unit {
    /**
     * Empty body: passing this object makes the event do nothing at all.
     */
    override fun invoke() {
    }
}
