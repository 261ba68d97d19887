/*
 * Fetches designer profile data and the designer's article list from the new-designer API and
 * delivers the results into LiveData owned by the caller. Each method builds a form map, calls the
 * service through RetrofitManager, unwraps the response with handleData inside the base launch,
 * then posts the result. postValue lets delivery happen from any thread.
 */
package cn.com.fentara.magazine.modul.personal.management

import androidx.lifecycle.MutableLiveData
import cn.com.fentara.magazine.api.NewDesignerService
import cn.com.fentara.magazine.common.base.BaseRepository
import cn.com.fentara.magazine.common.base.exception.ResponseThrowable
import cn.com.fentara.magazine.common.config.HttpConfig
import cn.com.fentara.magazine.modul.personal.bean.DesignerInfoBean
import cn.com.fentara.magazine.modul.personal.bean.ManagementShareBean
import cn.com.fentara.magazine.network.RetrofitManager
import kotlinx.coroutines.CoroutineScope

class ManagementRepository(coroutineScope: CoroutineScope, errorLiveData: MutableLiveData<ResponseThrowable>) :
    BaseRepository(coroutineScope, errorLiveData) {

    /**
     * Failures go to an empty handler here, so designerInfo receives nothing when the request
     * fails.
     */
    fun designerInfo(accountId: String,designerInfo:MutableLiveData<DesignerInfoBean>) {
        launch({
            val postMap = hashMapOf<String,Any>()
            postMap["accountId"] = accountId
            postMap["refresh"] = 1
            RetrofitManager.getApiService(HttpConfig.URL_NEW_DESIGNER,NewDesignerService::class.java).designerInfo(postMap)
                .handleData()
        }, { designerInfo.postValue(it) }, {})
    }

    /**
     * 设计师文章计划
     * @param accountId 设计师账号
     */
    fun articleList(accountId: String,pageNo:Int,shareData:MutableLiveData<ManagementShareBean>,shareDataError : MutableLiveData<ResponseThrowable>){
        // Unlike designerInfo, failures are forwarded to shareDataError. Only pageNo varies
        // between calls, and pageSize stays fixed at 20.
        launch({
            val postMap = hashMapOf<String,Any>()
            postMap["accountId"] = accountId
            postMap["pageNo"] = pageNo
            postMap["pageSize"] = 20
            postMap["type"] = 1
            postMap["refresh"] = 1
            postMap["release"] = 0
            postMap["isOfficial"] = 1
            RetrofitManager.getApiService(HttpConfig.URL_NEW_DESIGNER,NewDesignerService::class.java).articleList(postMap).handleData()
        },{ shareData.postValue(it) },{ shareDataError.postValue(it)})
    }
}
