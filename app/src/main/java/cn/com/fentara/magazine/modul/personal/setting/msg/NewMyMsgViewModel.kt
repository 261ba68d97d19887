/*
 * Holds the LiveData that the message screen observes and forwards list and mark-read calls to the
 * repository, which posts results into these fields; sharing viewModelScope ties requests to the
 * ViewModel's lifetime.
 */
package cn.com.fentara.magazine.modul.personal.setting.msg

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import cn.com.fentara.magazine.common.base.BaseViewModel
import cn.com.fentara.magazine.modul.personal.setting.msg.bean.NewMyMsgListBean

/**
 * 我的消息
 */

class NewMyMsgViewModel : BaseViewModel() {
    val newMsgData: MutableLiveData<NewMyMsgListBean> = MutableLiveData<NewMyMsgListBean>()
    val readMsgData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val repository = NewMyMessageRepository(
        viewModelScope,
        errorLiveData
    )

    fun bipSysnoticeList(pageNo:Int) {
        repository.bipSysnoticeList(pageNo, newMsgData)
    }

    fun readAllSysnotice(){
        repository.readAllSysnotice(readMsgData)
    }

}
