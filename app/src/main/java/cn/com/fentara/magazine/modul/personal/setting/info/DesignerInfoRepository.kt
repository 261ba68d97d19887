/*
 * Sends designer profile edits and team details to two backend services through the inherited
 * launch helper. Each method passes launch three lambdas. The first builds a Retrofit service for
 * a base URL and calls an endpoint, the second posts the result to the caller's LiveData, and the
 * third posts failures to the errorLiveData given at construction. Nothing is stored between
 * calls, so the methods can be called in any order.
 */
package cn.com.fentara.magazine.modul.personal.setting.info

import androidx.lifecycle.MutableLiveData

import cn.com.fentara.magazine.api.DzService
import cn.com.fentara.magazine.api.NewDesignerService
import cn.com.fentara.magazine.common.base.BaseRepository
import cn.com.fentara.magazine.common.base.exception.ResponseThrowable
import cn.com.fentara.magazine.common.config.HttpConfig
import cn.com.fentara.magazine.common.manager.SafeManager
import cn.com.fentara.magazine.network.RetrofitManager

import kotlinx.coroutines.CoroutineScope

class DesignerInfoRepository(coroutineScope: CoroutineScope,
                             errorLiveData: MutableLiveData<ResponseThrowable>) :
    BaseRepository(coroutineScope, errorLiveData) {
    fun updateName(name: String, infoData: MutableLiveData<Any>) {
        launch(
            {
                RetrofitManager.getApiService(HttpConfig.URL_DZ, DzService::class.java).updateDesignerName(name)
                    .handleData()
            },
            {
                // The new nickname is reported to SafeManager before observers of infoData are
                // notified.
                SafeManager.uploadCollectUserInfo("nickname" to name)
                infoData.postValue(it)
            },
            {
                errorLiveData.postValue(it)

            }

        )
    }

    fun updatePicture(url: String, picData: MutableLiveData<Any>) {
        launch(
            {
                // The second argument is the fixed value 1 for every picture update.
                RetrofitManager.getApiService(HttpConfig.URL_DZ, DzService::class.java).updatePicture(url, 1)
                    .handleData()
            },
            {
                picData.postValue(it)
            },
            {
                errorLiveData.postValue(it)
            }
        )
    }
    fun teamSave(teamAvatarUrl: String,
                 teamName: String,
                 teamPhoneNumber: String,
                 teamIdentity: String,
                 teamSummary: String,
                 teamId: String,
                 picData: MutableLiveData<Any>) {
        launch(
            {
                RetrofitManager.getApiService(HttpConfig.URL_NEW_DESIGNER, NewDesignerService::class.java)
                    .teamSave(HashMap<String,Any>().apply {
                        put("teamAvatarUrl",teamAvatarUrl)
                        put("teamName",teamName)
                        put("teamPhoneNumber",teamPhoneNumber)
                        if(teamIdentity.isNotEmpty()) {
                            put("teamIdentity",teamIdentity)
                        }
                        put("teamSummary",teamSummary)
                        if(teamId.isNotEmpty()) {
                            put("teamId",teamId.toLong())
                        }
                    }).handleData()
            },
            {
                picData.postValue(it)
            },
            {
                errorLiveData.postValue(it)

            }
        )
    }


}
