/*
 * Holds the LiveData objects a management screen observes and forwards each request to a lazily
 * built ManagementRepository, which fills those LiveData objects.
 */
package cn.com.fentara.magazine.modul.personal.management

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import cn.com.fentara.magazine.common.base.BaseViewModel
import cn.com.fentara.magazine.common.base.exception.ResponseThrowable
import cn.com.fentara.magazine.modul.personal.bean.DesignerInfoBean
import cn.com.fentara.magazine.modul.personal.bean.ManagementShareBean

class ManagementViewModel : BaseViewModel() {
    val designerInfo = MutableLiveData<DesignerInfoBean>()
    val shareData = MutableLiveData<ManagementShareBean>()
    val shareDataError = MutableLiveData<ResponseThrowable>()

    /**
     * Built on first use and bound to viewModelScope, so its coroutines follow this ViewModel's
     * lifetime; it reports failures through the base class's errorLiveData.
     */
    private val repository: ManagementRepository by lazy {
        ManagementRepository(
            viewModelScope, errorLiveData = errorLiveData
        )
    }

    fun designerInfo(accountId: String) {
        repository.designerInfo(accountId, designerInfo)
    }

    fun articleList(accountId: String, pageNo: Int) {
        // Article results and their failures go to separate targets, shareData and shareDataError,
        // while designerInfo passes no error target.
        repository.articleList(accountId, pageNo, shareData, shareDataError)
    }
}
