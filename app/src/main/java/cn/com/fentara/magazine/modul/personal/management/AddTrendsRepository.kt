/*
 * Builds request maps for saving an article and for fetching an article's detail. It sends them to
 * the NewDesignerService that RetrofitManager returns for the HttpConfig.URL_NEW_DESIGNER base,
 * and unwraps each response with handleData. Each call goes through the inherited launch with
 * separate success and error callbacks. These post the outcome into LiveData objects the caller
 * supplies, so the repository keeps no result state of its own.
 */
package cn.com.fentara.magazine.modul.personal.management

import androidx.lifecycle.MutableLiveData

import cn.com.fentara.magazine.api.NewDesignerService
import cn.com.fentara.magazine.common.base.BaseRepository
import cn.com.fentara.magazine.common.base.exception.ResponseThrowable
import cn.com.fentara.magazine.common.config.HttpConfig
import cn.com.fentara.magazine.modul.personal.bean.AddTrendsBean
import cn.com.fentara.magazine.modul.personal.bean.ArticleDetailBean
import cn.com.fentara.magazine.network.RetrofitManager

import com.google.gson.JsonObject

import kotlinx.coroutines.CoroutineScope

class AddTrendsRepository (
    coroutineScope: CoroutineScope,
    errorLiveData: MutableLiveData<ResponseThrowable>
) : BaseRepository(coroutineScope,errorLiveData){


    /**
     * An empty articleId is left out of the map entirely, and a null detailList still sends an
     * empty detailList array. For example, type 4 is sent as 2 and type 3 as 1.
     */
    fun saveArticle(articleId:String,
                         title:String,
                         coverPicture:String,
                         type:Int,
                         detailList:ArrayList<AddTrendsBean>?,
                         data: MutableLiveData<Any>,
                         addOrDeleteCmsError: MutableLiveData<ResponseThrowable>
    ) {
        launch(
            block = {
                val options = HashMap<String, Any>()
                if (articleId.isNotEmpty()){
                    options["articleId"] = articleId
                }
                options["title"] = title
                options["coverPicture"] = coverPicture
                // The server only knows types 1 and 2: types 2 and 4 map to 2, everything else to 1
                options["type"] = if (type == 2 || type == 4) 2 else 1
                val array = ArrayList<JsonObject>()
                detailList?.forEach {
                    // Blocks whose value is null or empty are dropped, so a list of three entries
                    // with one blank value sends two objects, each carrying only type and content.
                    if(!it.value.isNullOrEmpty()) {
                        val obj = JsonObject()
                        obj.addProperty("type", it.type)
                        obj.addProperty("content", it.value)
                        array.add(obj)
                    }
                }
                options["detailList"] = array

                RetrofitManager.getApiService(
                    HttpConfig.URL_NEW_DESIGNER,
                    NewDesignerService::class.java
                )
                    .saveArticle(options).handleData()
            },
            success = {
                data.postValue(it)
            },
            error = {
                addOrDeleteCmsError.postValue(it)
            }

        )
    }

    /**
     * Always sends refresh set to 1 along with the id. The unwrapped detail is posted to data, and
     * failures are posted to addOrDeleteCmsError.
     */
    fun articleDetail(articleId:String,
                      data: MutableLiveData<ArticleDetailBean>,
                         addOrDeleteCmsError: MutableLiveData<ResponseThrowable>
    ) {
        launch(
            block = {
                val options = HashMap<String, Any>()
                options["articleId"] = articleId
                options["refresh"] = 1
                RetrofitManager.getApiService(
                    HttpConfig.URL_NEW_DESIGNER,
                    NewDesignerService::class.java
                )
                    .articleDetail(options).handleData()
            },
            success = {
                data.postValue(it)
            },
            error = {
                addOrDeleteCmsError.postValue(it)
            }

        )
    }

}
