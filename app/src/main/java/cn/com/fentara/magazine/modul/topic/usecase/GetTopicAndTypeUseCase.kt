/*
 * On the IO dispatcher, fetches a topic and its type by the topic's name.
 */
package cn.com.fentara.magazine.modul.topic.usecase

import cn.com.fentara.magazine.api.NewDesignerService
import cn.com.fentara.magazine.domain.UseCase
import cn.com.fentara.magazine.modul.topic.model.TopicAndType
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

/**按名称获取话题及类型信息*/
class GetTopicAndTypeUseCase @Inject constructor(private val newDesignerService: NewDesignerService) :
    UseCase<String, TopicAndType>(Dispatchers.IO) {
    /**
     * Only the response's data field is returned, and it can be null; the rest of the response is
     * dropped.
     */
    override suspend fun execute(parameters: String): TopicAndType? {
        return newDesignerService.getTopicAndTypeByName(parameters).data
    }
}
