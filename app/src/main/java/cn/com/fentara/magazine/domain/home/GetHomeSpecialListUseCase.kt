/*
 * Loads the home page special-topic list on the IO dispatcher. Any failure becomes an empty list
 * rather than an exception.
 */
package cn.com.fentara.magazine.domain.home

import cn.com.fentara.magazine.api.NewDesignerService
import cn.com.fentara.magazine.domain.UseCase
import cn.com.fentara.magazine.model.home.HomeSpecialListItem
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

/**
 * 获取首页专题列表
 */
class GetHomeSpecialListUseCase @Inject constructor(
    private val newDesignerService: NewDesignerService
) : UseCase<Unit, List<HomeSpecialListItem>>(Dispatchers.IO) {
    override suspend fun execute(parameters: Unit): List<HomeSpecialListItem> {
        val response = try {
            newDesignerService.getSpecialList()
        } catch (_: Exception) {
            null
        }
        // Only a response flagged successful is used. A successful response with null data or null
        // content still yields an empty list.
        if (response?.isSuccess == true) {
            return response.data?.content ?: emptyList()
        }
        return emptyList()
    }
}
