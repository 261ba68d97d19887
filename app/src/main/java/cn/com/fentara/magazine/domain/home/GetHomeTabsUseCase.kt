/*
 * Loads the home page tabs on the IO dispatcher. A thrown Exception or an unsuccessful response
 * gives an empty list instead of an error.
 */
package cn.com.fentara.magazine.domain.home

import cn.com.fentara.magazine.api.NewDesignerService
import cn.com.fentara.magazine.domain.UseCase
import cn.com.fentara.magazine.model.home.HomeTab
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

/**
 * 获取首页Tab列表
 */
class GetHomeTabsUseCase @Inject constructor(
    private val newDesignerService: NewDesignerService
) : UseCase<Unit, List<HomeTab>>(Dispatchers.IO) {
    override suspend fun execute(parameters: Unit): List<HomeTab> {
        val response = try {
            newDesignerService.getHomeTabs()
        } catch (_: Exception) {
            // Null here makes the safe-call check fail, so execution reaches the empty-list
            // return.
            null
        }
        if (response?.isSuccess == true) {
            // Null data on a successful response is treated the same as no tabs.
            return response.data ?: emptyList()
        }
        return emptyList()
    }
}
