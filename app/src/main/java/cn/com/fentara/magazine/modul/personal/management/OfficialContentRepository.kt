/*
 * Sends the designer article-list request and the CMS add/delete request through
 * NewDesignerService at HttpConfig.URL_NEW_DESIGNER. Each call runs inside BaseRepository's launch
 * with three lambdas: build the parameter map and call the service, post the result to the
 * caller's LiveData, or post the error to the caller's error LiveData.
 */
package cn.com.fentara.magazine.modul.personal.management

import androidx.lifecycle.MutableLiveData
import cn.com.fentara.magazine.api.NewDesignerService
import cn.com.fentara.magazine.common.base.BaseRepository
import cn.com.fentara.magazine.common.base.exception.ResponseThrowable
import cn.com.fentara.magazine.common.config.HttpConfig
import cn.com.fentara.magazine.modul.personal.bean.DesignerArticleListBean
import cn.com.fentara.magazine.network.RetrofitManager
import kotlinx.coroutines.CoroutineScope

class OfficialContentRepository(
    coroutineScope: CoroutineScope,
    errorLiveData: MutableLiveData<ResponseThrowable>
) : BaseRepository(coroutineScope, errorLiveData) {

    /**
     * 设计师文章列表（每页20条）
     */
    fun designerArticleList(pageNo: Int, articleData: MutableLiveData<DesignerArticleListBean>, articleDataCmsError: MutableLiveData<ResponseThrowable>) {
        launch(
            {
                val params = hashMapOf<String, Any>()
                params["pageNo"] = pageNo
                // The page size is fixed here, so callers only pick pageNo and every page request
                // asks for 20 items.
                params["pageSize"] = 20
                RetrofitManager.getApiService(HttpConfig.URL_NEW_DESIGNER,NewDesignerService::class.java).designerArticleList(params).handleData()
            }, {
                // postValue is used because this lambda may run off the main thread; LiveData
                // hands the value to observers on the main thread.
                articleData.postValue(it)
            },{ e ->
                articleDataCmsError.postValue(e)
            }
        )
    }

    /**
     * 按 action 添加或删除 CMS 文章
     */
    fun addOrDeleteCms(cmsArticleId: String,action:String,data: MutableLiveData<Any>,addOrDeleteCmsError: MutableLiveData<ResponseThrowable>) {
        launch(
            {
                val params = hashMapOf<String, Any>()
                params["cmsArticleId"] = cmsArticleId
                // action is sent unchecked, so whether the article is added or deleted depends
                // only on the value the caller passes.
                params["action"] = action
                RetrofitManager.getApiService(HttpConfig.URL_NEW_DESIGNER,NewDesignerService::class.java).addOrDeleteCms(params).handleData()
            }, {
                data.postValue(it)
            },{ e ->
                addOrDeleteCmsError.postValue(e)
            }
        )
    }

}
