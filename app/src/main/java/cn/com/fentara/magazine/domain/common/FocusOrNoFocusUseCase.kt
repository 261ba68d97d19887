/*
 * Follows or unfollows a user on the IO dispatcher, picking the remote call from the request flag
 * and returning whether it succeeded.
 */
package cn.com.fentara.magazine.domain.common

import cn.com.fentara.magazine.api.BipService
import cn.com.fentara.magazine.domain.UseCase
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

/**
 * 关注或取消关注业务
 */
class FocusOrNoFocusUseCase @Inject constructor(
    private val bipService: BipService
) : UseCase<FocusOrNoFocusRequest, Boolean>(Dispatchers.IO) {

    override suspend fun execute(parameters: FocusOrNoFocusRequest): Boolean {

        if (!parameters.isFocus) {
            return bipService.unFocusUser(parameters.userId).isSuccess
        }

        val response = bipService.focusUser(parameters.userId)
        // A 400 code with the already-followed message also counts as success, so a repeated
        // follow still reports true.
        return response.isSuccess || (response.code == 400 && response.message == "已关注")
    }
}
