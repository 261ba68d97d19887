/*
 * Sends a like or unlike for a source through BipService, mapping the action flag true to "add"
 * and false to "del", and returns only whether the response succeeded.
 */
package cn.com.fentara.magazine.domain.common

import cn.com.fentara.magazine.api.BipService
import cn.com.fentara.magazine.domain.UseCase
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

class LikeOrDisLikeUseCase  @Inject constructor(private val bipService: BipService): UseCase<LikeOrUnLikeRequest, Boolean>(Dispatchers.IO) {
    override suspend fun execute(parameters: LikeOrUnLikeRequest): Boolean {
        val response = bipService.likeOrDislike(
            sourceId = parameters.sourceId,
            sourceType = parameters.sourceType,
            action = if (parameters.action) "add" else "del"
        )
        return response.isSuccess()
    }
}
