/*
 * Loads recommendation configs for a type, content type and optional serial numbers on the IO
 * dispatcher. A thrown request, a failed response or a missing payload all become an empty list,
 * so callers get no error from these cases.
 */
package cn.com.fentara.magazine.domain.common

import cn.com.fentara.magazine.api.NewDesignerService
import cn.com.fentara.magazine.domain.UseCase
import cn.com.fentara.magazine.modul.app.AppRecommendConfig
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers

/**
 * 获取推荐列表
 */
class GetRecommendListUseCase @Inject constructor(
    private val newDesignerService: NewDesignerService
) : UseCase<GetRecommendListRequest, List<AppRecommendConfig>>(Dispatchers.IO) {

    override suspend fun execute(parameters: GetRecommendListRequest): List<AppRecommendConfig> {

        // 请求异常或返回失败时均返回空列表
        val response = try {
            newDesignerService.appRecommendConfigList(
                type = parameters.type,
                contentType = parameters.contentType,
                serialNumbers = parameters.serialNumbers
            )
        } catch (e: CancellationException) {
            // Rethrowing cancellation lets the coroutine stop when its scope is cancelled; the
            // generic catch below would otherwise swallow it.
            throw e
        } catch (e: Exception) {
            return emptyList() // 兼容返回为空的情况
        }

        return try {
            if (response.isSuccess) {
                // A successful response whose data or records are null also gives an empty list.
                response.data?.records ?: emptyList()
            } else {
                emptyList() // 兼容返回为空的情况
            }
        } catch (e: Exception) {
            emptyList() // 兼容返回为空的情况
        }
    }
}
