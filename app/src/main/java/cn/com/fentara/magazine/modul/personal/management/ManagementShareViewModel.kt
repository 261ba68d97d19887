/*
 * Exposes shareData for a screen to observe and forwards both requests to the repository, so
 * shared-article and article-list results land in the same LiveData.
 */
package cn.com.fentara.magazine.modul.personal.management

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import cn.com.fentara.magazine.common.base.BaseViewModel
import cn.com.fentara.magazine.modul.personal.bean.ManagementShareBean

class ManagementShareViewModel : BaseViewModel() {

    val shareData = MutableLiveData<ManagementShareBean>()


    /**
     * Built on first request and bound to viewModelScope and the inherited errorLiveData.
     */
    private val repository: ManagementShareRepository by lazy {
        ManagementShareRepository(viewModelScope, errorLiveData)
    }

    fun shareArticle(accountId: String,pageNo: Int){
        repository.shareArticle(accountId,pageNo, shareData)
    }

    fun articleList(accountId: String,pageNo: Int){
        repository.articleList(accountId,pageNo, shareData)
    }
}
