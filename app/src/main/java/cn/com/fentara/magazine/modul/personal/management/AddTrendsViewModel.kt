/*
 * Exposes the article save and detail requests to the UI by forwarding them to
 * AddTrendsRepository. Results arrive asynchronously in data and dataArticle, while both calls
 * share dataError for failures.
 */
package cn.com.fentara.magazine.modul.personal.management

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import cn.com.fentara.magazine.common.base.BaseViewModel
import cn.com.fentara.magazine.common.base.exception.ResponseThrowable
import cn.com.fentara.magazine.modul.personal.bean.AddTrendsBean
import cn.com.fentara.magazine.modul.personal.bean.ArticleDetailBean

class AddTrendsViewModel: BaseViewModel() {

    val dataArticle = MutableLiveData<ArticleDetailBean>()

    val data = MutableLiveData<Any>()
    val dataError = MutableLiveData<ResponseThrowable>()

    /**
     * Created lazily on first use and bound to viewModelScope, so requests started here are
     * cancelled when the ViewModel is cleared; it also receives the base class errorLiveData.
     */
    private val repository by lazy {
        AddTrendsRepository(viewModelScope, errorLiveData = this.errorLiveData)
    }

    fun saveArticle(articleId:String,
                    title:String,
                    coverPicture:String,
                    type:Int,
                    detailList:ArrayList<AddTrendsBean>?) {
        repository.saveArticle(articleId=articleId,
                title=title,
                coverPicture = coverPicture,
                type = type,
                detailList = detailList,
                data = data,
                addOrDeleteCmsError = dataError
        )
    }

    fun articleDetail(articleId:String) {
        repository.articleDetail(articleId,data = dataArticle,addOrDeleteCmsError = dataError)
    }


}
