/*
 * Wraps a downstream collector: each list of history rows is mapped in order through toHomeModel,
 * and the resulting list is emitted downstream, so the caller receives HomeModel lists.
 */
package cn.com.fentara.magazine.common.manager

import cn.com.fentara.magazine.modul.home.HomeModel
import cn.com.fentara.magazine.modul.personal.history.data.HistoryModel
import cn.com.fentara.magazine.modul.personal.history.data.toHomeModel

import kotlinx.coroutines.flow.FlowCollector

class HistoryModelCollector(private val collector: FlowCollector<List<HomeModel>>) :
    FlowCollector<List<HistoryModel>> {

    override suspend fun emit(value: List<HistoryModel>) {
        val data = value.map { it.toHomeModel() }
        collector.emit(data)
    }

}
