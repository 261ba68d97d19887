/*
 * Flow collector wrapper that forwards only LoginStatusEvent.Login values to the downstream
 * collector. Every other value, null included, is silently dropped.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.product

import cn.com.fentara.magazine.modul.loagin.LoginStatusEvent

import kotlinx.coroutines.flow.FlowCollector

internal class ProductDetailEventCollector(
    private val collector: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (value) {
            is LoginStatusEvent.Login -> collector.emit(value)
            else -> {

            }
        }
    }
}
