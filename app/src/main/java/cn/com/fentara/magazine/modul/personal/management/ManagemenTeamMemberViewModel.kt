/*
 * Holds team member data in teamData. designerMember hands the account id and teamData to a
 * repository that is created lazily with viewModelScope and the base error LiveData.
 */
package cn.com.fentara.magazine.modul.personal.management

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import cn.com.fentara.magazine.common.base.BaseViewModel
import cn.com.fentara.magazine.modul.personal.bean.ManagementTeamMemberBean

class ManagemenTeamMemberViewModel  : BaseViewModel() {
    val teamData = MutableLiveData<ManagementTeamMemberBean>()

    private val repository: ManagementTeamMemberRepository by lazy {ManagementTeamMemberRepository(viewModelScope,errorLiveData)}

    fun designerMember(accountId: String){
        repository.designerMember(accountId,teamData)
    }

}
