/*
 * Loads paged article data for a personal management screen into a LiveData that the caller
 * supplies. Each method builds a query map and gets the service for the
 * HttpConfig.URL_NEW_DESIGNER base from RetrofitManager. It unwraps the reply with handleData and
 * posts the result. Requests run through launch, inherited from BaseRepository, which receives the
 * scope and error LiveData given to the constructor.
 */
package cn.com.fentara.magazine.modul.personal.management

import androidx.lifecycle.MutableLiveData

import cn.com.fentara.magazine.api.NewDesignerService
import cn.com.fentara.magazine.common.base.BaseRepository
import cn.com.fentara.magazine.common.base.exception.ResponseThrowable
import cn.com.fentara.magazine.common.config.HttpConfig
import cn.com.fentara.magazine.modul.personal.bean.ManagementShareBean
import cn.com.fentara.magazine.network.RetrofitManager

import kotlinx.coroutines.CoroutineScope

class ManagementShareRepository(scope: CoroutineScope, errorLiveData: MutableLiveData<ResponseThrowable>) :
    BaseRepository(scope, errorLiveData) {
    /**
     * Sends accountId and the requested pageNo with a fixed pageSize of 20 and refresh=1;
     * postValue lets the result be delivered from a background thread.
     */
    fun shareArticle(accountId: String, pageNo: Int, shareData: MutableLiveData<ManagementShareBean>) {
        launch(
                block = {
                    val map = hashMapOf<String, Any>()
                    map["accountId"] = accountId
                    map["pageNo"] = pageNo
                    map["pageSize"] = 20
                    map["refresh"] = 1
                    RetrofitManager.getApiService(HttpConfig.URL_NEW_DESIGNER, NewDesignerService::class.java).shareArticle(map)
                        .handleData()
                },
                success = {
                    shareData.postValue(it)
                },
                error = {

                })
    }

    /**
     * Pages the same way as shareArticle but calls articleList, adding type=2 and release=0; if
     * both methods post into one LiveData, it holds whichever reply arrived last.
     */
    fun articleList(accountId: String, pageNo: Int, shareData: MutableLiveData<ManagementShareBean>) {
        launch(
                block = {
                    val map = hashMapOf<String, Any>()
                    map["accountId"] = accountId
                    map["pageNo"] = pageNo
                    map["pageSize"] = 20
                    map["type"] = 2
                    map["refresh"] = 1
                    map["release"] = 0
                    RetrofitManager.getApiService(HttpConfig.URL_NEW_DESIGNER, NewDesignerService::class.java).articleList(map)
                        .handleData()
                },
                success = {
                    shareData.postValue(it)
                },
                error = {

                })
    }
}
