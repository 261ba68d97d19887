/*
 * Renames the signed-in account, calling updateDesignerName for designers and syncNickName for
 * everyone else. The server's success flag and message text become a ChangeNameResult. Only after
 * a successful rename is the new name reported through SafeManager.uploadCollectUserInfo under the
 * key "nickname".
 */
package cn.com.fentara.magazine.domain.personal

import cn.com.fentara.magazine.api.DzService
import cn.com.fentara.magazine.api.MyService
import cn.com.fentara.magazine.common.manager.SafeManager
import cn.com.fentara.magazine.common.manager.UserManager
import cn.com.fentara.magazine.domain.UseCase

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers

class ChangeNameUseCase @Inject constructor(
    private val dzService: DzService,
    private val myService: MyService
) : UseCase<String?, ChangeNameResult>(Dispatchers.IO) {
    override suspend fun execute(parameters: String?): ChangeNameResult {
        return if(!UserManager.isDesigner()){
            // apply returns the result unchanged and only adds the report as a side effect.
            changeUserNickname(parameters).apply {
                if(actionResult) {
                    SafeManager.uploadCollectUserInfo(
                        "nickname" to parameters
                    )
                }
            }
        }else{
            changeDesignerName(parameters).apply {
                if(actionResult) {
                    SafeManager.uploadCollectUserInfo(
                        "nickname" to parameters
                    )
                }
            }
        }
    }

    private suspend fun changeDesignerName(name:String?):ChangeNameResult{
        return try {
            // A null name makes the assertion throw; that exception, like any exception from the
            // service call, is caught below and becomes a failed result with a fixed message.
            val result = dzService.updateDesignerName(name!!)
           ChangeNameResult(result.isSuccess,result.messageText)
        }catch (e:Exception){
            ChangeNameResult(false,"名字修改失败")
        }
    }
    private suspend fun changeUserNickname(name:String?):ChangeNameResult{
        return try {
            val result = myService.syncNickName(name!!)
            ChangeNameResult(result.isSuccess,result.messageText)
        }catch (e:Exception){
            ChangeNameResult(false,"昵称修改失败")
        }
    }
}
