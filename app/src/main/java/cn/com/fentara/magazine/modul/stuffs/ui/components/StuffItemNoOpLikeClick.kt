package cn.com.fentara.magazine.modul.stuffs.ui.components

// No-op callback used by StuffItem
internal object StuffItemNoOpLikeClick : (Boolean) -> Unit {
    /**
     * Ignores the flag; one shared object serves wherever a callback is required.
     */
    override fun invoke(isLike: Boolean) {
    }
}
