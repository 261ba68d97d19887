/*
 * Fetches the team member data for one account from the designer service and publishes it to a
 * LiveData the caller passes in. The coroutine scope and the shared error LiveData go to the base
 * repository.
 */
package cn.com.fentara.magazine.modul.personal.management

import androidx.lifecycle.MutableLiveData

import cn.com.fentara.magazine.api.NewDesignerService
import cn.com.fentara.magazine.common.base.BaseRepository
import cn.com.fentara.magazine.common.base.exception.ResponseThrowable
import cn.com.fentara.magazine.common.config.HttpConfig
import cn.com.fentara.magazine.modul.personal.bean.ManagementTeamMemberBean
import cn.com.fentara.magazine.network.RetrofitManager

import kotlinx.coroutines.CoroutineScope

class ManagementTeamMemberRepository(coroutineScope: CoroutineScope, errorLiveData: MutableLiveData<ResponseThrowable>) :
    BaseRepository(coroutineScope, errorLiveData) {
    fun designerMember(
        accountId: String,
        teamData: MutableLiveData<ManagementTeamMemberBean>
    ) {
        launch({
            // Every request sends the account id together with refresh set to 1, so each call
            // produces the same two-key map.
            val map = hashMapOf<String, Any>(
                "accountId" to accountId,
                "refresh" to 1
            )
            val apiService =
                RetrofitManager.getApiService(HttpConfig.URL_NEW_DESIGNER, NewDesignerService::class.java)
            apiService.designerMember(map).handleData()
        }, {
            // postValue is used so the update can be posted from whatever thread the success
            // callback runs on.
            teamData.postValue(it)
        }, {
            // errors are ignored here
        })
    }

}
