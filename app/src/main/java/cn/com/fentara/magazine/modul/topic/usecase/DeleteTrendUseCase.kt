/*
 * On the IO dispatcher, deletes a topic trend by its ID and reports only whether the service
 * response counted as a success.
 */
package cn.com.fentara.magazine.modul.topic.usecase

import cn.com.fentara.magazine.api.NewDesignerService
import cn.com.fentara.magazine.domain.UseCase
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

/**删除话题动态*/
class DeleteTrendUseCase @Inject constructor(private val newDesignerService: NewDesignerService) :
    UseCase<Int, Boolean>(Dispatchers.IO) {
    override suspend fun execute(parameters: Int): Boolean {
        return newDesignerService.deleteTrend(parameters).isSuccess
    }
}
