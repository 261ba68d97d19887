/*
 * Sealed set of button states, each carrying its display text.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.product

sealed class ButtonViewState(val text: String) {
    /**
     * Only this state takes its text from the caller.
     */
    data class ToReserve(val info: String) : ButtonViewState(info)
    object ToBuy : ButtonViewState("去购买")
    object NotOnSell : ButtonViewState("已下架")
}
