/*
 * Posts a topic request through the service on the IO dispatcher and returns the created trend's
 * ids and name.
 */
package cn.com.fentara.magazine.modul.topic.usecase

import cn.com.fentara.magazine.api.NewDesignerService
import cn.com.fentara.magazine.domain.UseCase
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

class PostTopicUseCase @Inject constructor(private val newDesignerService: NewDesignerService) : UseCase<PostTopicRequest, PostTrendResponse>(Dispatchers.IO) {
    override suspend fun execute(parameters: PostTopicRequest): PostTrendResponse? {
        val response = newDesignerService.postTopic(parameters)
        // A failed response gives null instead of its data, so callers see a failure and missing
        // data the same way.
        return if (response.isSuccess) response.data else null
    }
}
