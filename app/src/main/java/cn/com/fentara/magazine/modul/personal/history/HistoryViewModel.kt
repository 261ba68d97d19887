/*
 * Exposes the locally stored history list from HistoryManager as a flow for the history screen;
 * the view model holds no other state.
 */
package cn.com.fentara.magazine.modul.personal.history

import androidx.lifecycle.ViewModel
import cn.com.fentara.magazine.common.manager.HistoryManager
import cn.com.fentara.magazine.modul.home.HomeModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

@HiltViewModel
class HistoryViewModel @Inject constructor() : ViewModel() {

    val historiesFlow: Flow<List<HomeModel>> = HistoryManager.getLocalHistoryData()
}
