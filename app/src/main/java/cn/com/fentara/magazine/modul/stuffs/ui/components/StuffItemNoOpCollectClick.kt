package cn.com.fentara.magazine.modul.stuffs.ui.components

// No-op callback used by StuffItem
internal object StuffItemNoOpCollectClick : (Boolean) -> Unit {
    /**
     * Discards the isCollect flag; one shared instance stands in for the callback.
     */
    override fun invoke(isCollect: Boolean) {
    }
}
