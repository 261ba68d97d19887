/*
 * Turns a collect request into one remote call on the IO dispatcher and reports only whether the
 * service answered with success.
 */
package cn.com.fentara.magazine.domain.common

import cn.com.fentara.magazine.api.BipService
import cn.com.fentara.magazine.domain.UseCase
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

/**
 * 收藏或取消收藏业务
 */
class CollectOrNoCollectUseCase @Inject constructor(
    private val bipService: BipService
) : UseCase<CollectOrNoCollectRequest, Boolean>(Dispatchers.IO) {

    override suspend fun execute(parameters: CollectOrNoCollectRequest): Boolean {
        // The boolean action maps to the service's string verb: true sends "add", false sends
        // "del".
        val action = if (parameters.action) "add" else "del"
        val response = bipService.collectOrNoCollect(
            sourceId = parameters.sourceId,
            sourceType = parameters.sourceType,
            action = action
        )
        return response.isSuccess
    }
}
