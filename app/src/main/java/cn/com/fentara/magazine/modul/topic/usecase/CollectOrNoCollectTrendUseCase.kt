/*
 * On the IO dispatcher, asks the service to add a topic trend to the collection or remove it, and
 * returns only the response's data field.
 */
package cn.com.fentara.magazine.modul.topic.usecase

import cn.com.fentara.magazine.api.NewDesignerService
import cn.com.fentara.magazine.domain.UseCase
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

/**收藏或取消收藏话题动态*/
class CollectOrNoCollectTrendUseCase @Inject constructor(private val newDesignerService: NewDesignerService) :
    UseCase<CollectOrNoCollectRequest, Int>(Dispatchers.IO) {
    override suspend fun execute(parameters: CollectOrNoCollectRequest): Int? {
        // A true flag sends "add" and false sends "del"; if the response carries no data, the
        // result is null.
        return newDesignerService.collectOrDisCollectTopicTrend(
            parameters.topicTrendId,
            if (parameters.collectOrNoCollect) "add" else "del"
        ).data
    }
}
