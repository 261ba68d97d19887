/*
 * Holds a result and error LiveData pair for each repository call; the screen observes these and
 * triggers the two methods, whose outcomes arrive later through them.
 */
package cn.com.fentara.magazine.modul.personal.management

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.com.fentara.magazine.common.base.BaseViewModel
import cn.com.fentara.magazine.common.base.exception.ResponseThrowable
import cn.com.fentara.magazine.modul.personal.bean.DesignerArticleListBean

class OfficialContentViewModel : BaseViewModel(){

    val articleData = MutableLiveData<DesignerArticleListBean>()
    /**
     * Typed Any because the add/delete result is passed on unchanged from the repository.
     */
    val addOrDeleteCms = MutableLiveData<Any>()

    val articleDataCmsError = MutableLiveData<ResponseThrowable>()
    val addOrDeleteCmsError = MutableLiveData<ResponseThrowable>()

    /**
     * Requests run in viewModelScope, so they are cancelled when this ViewModel is cleared;
     * errorLiveData from BaseViewModel is shared with the repository.
     */
    private val repository : OfficialContentRepository by lazy {
        OfficialContentRepository(viewModelScope,errorLiveData)
    }

    /**
     * 设计师文章列表
     */
    fun designerArticleList(pageNo:Int) { repository.designerArticleList(pageNo,articleData,articleDataCmsError) }

    /**
     * 添加或删除 CMS 文章
     */
    fun addOrDeleteCms(cmsArticleId:String,action:String) { repository.addOrDeleteCms(cmsArticleId,action,addOrDeleteCms,addOrDeleteCmsError) }

}
