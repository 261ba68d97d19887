package cn.com.fentara.magazine.modul.stuffs.ui.components

// No-op callback used by StuffItem
internal object StuffItemLambda2 : (Boolean) -> Unit {
    /**
     * Discards the loaded flag; one shared instance stands in for the callback.
     */
    override fun invoke(loaded: Boolean) {
    }
}
