/*
 * Saves browsing history through the history DAO from AppDatabase and returns the saved entries as
 * a flow of HomeModel lists. All inserts run on one single-thread executor, so they leave the
 * caller's thread and run in the order they were submitted. getLocalHistoryData wraps the DAO's
 * flow in HistoryModelFlow, which turns each row into a HomeModel.
 */
package cn.com.fentara.magazine.common.manager

import cn.com.fentara.magazine.base.App
import cn.com.fentara.magazine.db.AppDatabase
import cn.com.fentara.magazine.modul.designer.data.entity.DesignerModel
import cn.com.fentara.magazine.modul.home.HomeModel
import cn.com.fentara.magazine.modul.personal.history.data.toHistoryModel

import com.google.gson.Gson

import java.util.concurrent.Executors

import kotlinx.coroutines.flow.Flow

object HistoryManager {

    /**
     * 保存后可以使用flow接收结果
     */
    private val historyDao = AppDatabase.getInstance(App.mContext).historyDao()

    private val historyExecutor = Executors.newSingleThreadExecutor()

    fun saveHistory(case: DesignerModel.ContentList) {
        // The insert runs off the caller's thread, on a single-thread executor shared by all
        // calls.
        historyExecutor.execute {
            val historyModel = case.toHistoryModel()
            // toHistoryModel can give null, and such an item is not saved.
            if (historyModel != null) {
                historyDao.insertHistory(historyModel)
            }
        }
    }

    fun saveHistory(homeModel: HomeModel) {
        // Only home items of type 1 or 2 are saved; all other types are dropped without a message.
        if (homeModel.type == 1 || homeModel.type == 2) {
            historyExecutor.execute {
                historyDao.insertHistory(
                    homeModel.toHistoryModel()
                )
            }
        }
    }

    fun saveJsonToHistory(json: String) {
        // The JSON is parsed on the caller's thread, so a parse failure is thrown there and not on
        // the executor.
        val homeModel = Gson().fromJson(json, HomeModel::class.java)
        saveHistory(homeModel)
    }

    fun getLocalHistoryData(): Flow<List<HomeModel>> {
        return HistoryModelFlow(historyDao.getHistories())
    }
}
