/*
 * Fetches the system notice list page by page and marks all notices read on the new-designer API.
 * Each request runs through the base class's launch in the injected coroutine scope, and its
 * result is posted into a LiveData the caller supplies.
 */
package cn.com.fentara.magazine.modul.personal.setting.msg

import androidx.lifecycle.MutableLiveData

import cn.com.fentara.magazine.api.NewDesignerService
import cn.com.fentara.magazine.common.base.BaseRepository
import cn.com.fentara.magazine.common.base.exception.ResponseThrowable
import cn.com.fentara.magazine.common.config.HttpConfig
import cn.com.fentara.magazine.modul.personal.setting.msg.bean.NewMyMsgListBean
import cn.com.fentara.magazine.network.RetrofitManager

import kotlinx.coroutines.CoroutineScope

/**
 * 我的消息
 */

class NewMyMessageRepository(coroutineScope: CoroutineScope, errorLiveData: MutableLiveData<ResponseThrowable>) :
    BaseRepository(coroutineScope, errorLiveData) {

    fun bipSysnoticeList(pageNo: Int, newMsgData: MutableLiveData<NewMyMsgListBean>) {
        launch({
            val map: HashMap<String, Any> = HashMap()
            map["pageNo"] = pageNo
            // Page size is fixed at 20, so callers only choose the page number.
            map["pageSize"] = 20
            RetrofitManager.getApiService(HttpConfig.URL_NEW_DESIGNER, NewDesignerService::class.java).bipSysnoticeList(map).handleData()
        }, {
            newMsgData.postValue(it)
        }, {
        }
        )
    }
    //read
    fun readAllSysnotice( newMsgData: MutableLiveData<Boolean>) {
        launch({
            RetrofitManager.getApiService(HttpConfig.URL_NEW_DESIGNER, NewDesignerService::class.java).readAllSysnotice().handleData()
        }, {
            // postValue, unlike setValue, can deliver the result from a background thread.
            newMsgData.postValue(it)
        }, {
        }
        )
    }



}
