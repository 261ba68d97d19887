/*
 * Adapts the history row flow: collect subscribes to the wrapped flow through
 * HistoryModelCollector, so each emission reaches the caller as a HomeModel list.
 */
package cn.com.fentara.magazine.common.manager

import cn.com.fentara.magazine.modul.home.HomeModel
import cn.com.fentara.magazine.modul.personal.history.data.HistoryModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HistoryModelFlow(private val flow: Flow<List<HistoryModel>>) : Flow<List<HomeModel>> {
    override suspend fun collect(collector: FlowCollector<List<HomeModel>>) {
        flow.collect(HistoryModelCollector(collector))
    }
}
