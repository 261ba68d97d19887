/*
 * Passes designer profile edits (name, picture and a full team record) on to a
 * DesignerInfoRepository that runs in this view model's coroutine scope. Each kind of call posts
 * its result to its own LiveData, which the screen observes.
 */
package cn.com.fentara.magazine.modul.personal.setting.info

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import cn.com.fentara.magazine.common.base.BaseViewModel

class DesignerInfoViewModel : BaseViewModel() {

    private val _infoData: MutableLiveData<Any> = MutableLiveData()
    val infoData: MutableLiveData<Any>
        get() = _infoData

    private val _picData: MutableLiveData<Any> = MutableLiveData()
    val picData: MutableLiveData<Any>
        get() = _picData

    private val _saveData: MutableLiveData<Any> = MutableLiveData()
    val saveData: MutableLiveData<Any>
        get() = _saveData

    /**
     * The repository is built lazily on first use and is given viewModelScope and the base class's
     * errorLiveData, so failures from every call share one error stream.
     */
    private val repository by lazy {
        DesignerInfoRepository(viewModelScope,errorLiveData)
    }




    /**
     * Name, picture and team-save results go to separate LiveData, so an observer of one result is
     * not triggered by the others.
     */
    fun updateName(name: String) {

        return repository.updateName(  name,_infoData)

    }
    fun updatePicture(url:String, ) {

        return repository.updatePicture(  url,_picData)

    }

    fun teamSave(      teamAvatarUrl: String,
                       teamName: String,
                       teamPhoneNumber: String,
                       teamIdentity: String,
                       teamSummary: String,
                       teamId: String) {

        return repository.teamSave(  teamAvatarUrl,teamName,teamPhoneNumber,teamIdentity,teamSummary,teamId,_saveData)

    }
}
