/*
 * Exposes a property list and a save result to the UI through LiveData. Each public method only
 * forwards to EditIntoRepository and hands it the target LiveData pair, so results and failures
 * arrive by observation rather than as return values.
 */
package cn.com.fentara.magazine.modul.personal.management

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import cn.com.fentara.magazine.common.base.BaseViewModel
import cn.com.fentara.magazine.common.base.exception.ResponseThrowable
import cn.com.fentara.magazine.modul.personal.bean.EditIntoBean

import java.util.ArrayList

/**
 * 编辑属性
 */
class EditIntoViewModel : BaseViewModel() {

    val data = MutableLiveData<ArrayList<EditIntoBean>>()

    val saveData = MutableLiveData<Any>()

    val dataError = MutableLiveData<ResponseThrowable>()

    val saveDataError = MutableLiveData<ResponseThrowable>()

    /**
     * Built on first use, with viewModelScope and the base class error LiveData.
     */
    private val repository: EditIntoRepository by lazy { EditIntoRepository(viewModelScope,errorLiveData) }


    fun listProperties(accountId: String) {
        repository.listProperties(accountId, data, dataError)
    }


    fun saveProperty(dataListSelect: ArrayList<EditIntoBean>, dataListNormal: ArrayList<EditIntoBean>){
        repository.saveProperty(dataListSelect,dataListNormal, saveData, saveDataError)
    }

}
