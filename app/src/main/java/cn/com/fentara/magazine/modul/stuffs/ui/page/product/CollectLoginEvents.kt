/*
 * Subscribes the dialog to login events by filtering the global event flow down to Login events
 * and passing each one to ProductDetailLoginHandler.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.product

import cn.com.fentara.magazine.eventbus.EventBusKT

import kotlinx.coroutines.flow.collectLatest

internal class CollectLoginEvents(
    private val dialog: ProductDetailDialog,
) {
    suspend fun invoke() {
        ProductDetailEventFlow(EventBusKT.events).collectLatest(ProductDetailLoginHandler(dialog)::invoke
        )
    }
}
