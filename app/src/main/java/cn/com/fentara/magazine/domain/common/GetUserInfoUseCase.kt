/*
 * Fetches the account for the given parameter string from the service at HttpConfig.URL_DZ,
 * AES-decrypts the returned data, parses it into an AccountModel and saves it through UserManager
 * on the main thread. If the call fails or the data is blank, it logs out on the main thread,
 * stores an empty AccountModel as JSON in preferences and returns an empty model.
 */
package cn.com.fentara.magazine.domain.common

import cn.com.fentara.magazine.api.DzService
import cn.com.fentara.magazine.common.config.HttpConfig
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.common.utils.LogUtils
import cn.com.fentara.magazine.common.utils.PreferenceUtils
import cn.com.fentara.magazine.domain.UseCase
import cn.com.fentara.magazine.modul.loagin.mobile.AccountModel
import cn.com.fentara.magazine.network.RetrofitManager
import cn.com.fentara.magezine.crypo.AESUtil
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetUserInfoUseCase @Inject constructor(): UseCase<String, AccountModel>(Dispatchers.IO) {
    override suspend fun execute(parameters: String): AccountModel {
        val  userInfoResult = RetrofitManager.getApiService(HttpConfig.URL_DZ, DzService::class.java).getUserInfo(parameters)
        // Both checks must pass, so a successful response with blank data still takes the logout
        // path.
        return if (userInfoResult.isSuccess() && !userInfoResult.data.isNullOrBlank()){
            val userInfo = AESUtil.decrypt(userInfoResult.data)
            LogUtils.d("PCUSERINFO",userInfo)
            val model = Gson().fromJson(userInfo, AccountModel::class.java)
            withContext(Dispatchers.Main){
                UserManager.save(model)
            }
        }else{
            withContext(Dispatchers.Main){
                UserManager.logout()
            }
            PreferenceUtils.setPreferences("account_sp_name", "account_sp_key", Gson().toJson(AccountModel().apply {  }))
            AccountModel()
        }
    }

}
