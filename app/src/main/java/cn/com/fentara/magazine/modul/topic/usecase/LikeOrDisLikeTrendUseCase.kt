/*
 * Sends a like or an unlike for a topic trend through the service on the IO dispatcher and returns
 * the response data.
 */
package cn.com.fentara.magazine.modul.topic.usecase

import cn.com.fentara.magazine.api.NewDesignerService
import cn.com.fentara.magazine.domain.UseCase
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

class LikeOrDisLikeTrendUseCase @Inject constructor(private val newDesignerService: NewDesignerService)
    : UseCase<LikeOrDisLikeRequest, Int>(Dispatchers.IO) {
    override suspend fun execute(parameters: LikeOrDisLikeRequest): Int? {
        val (id, isLike) = parameters
        // The service takes the action as a string, so the flag becomes "add" or "del".
        val enumValue = if (isLike) "add" else "del"
        val response = newDesignerService.likeOrDisLikeTopicTrend(
                id, enumValue)
        return response.data
    }

}
