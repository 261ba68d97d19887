/*
 * Flow view over another flow. On each collection it wraps the downstream collector in
 * ProductDetailEventCollector, so only Login events reach it.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.product

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ProductDetailEventFlow(
    private val flow: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(ProductDetailEventCollector(collector))
    }
}
