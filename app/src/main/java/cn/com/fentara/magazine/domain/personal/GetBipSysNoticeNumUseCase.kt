package cn.com.fentara.magazine.domain.personal

import cn.com.fentara.magazine.api.NewDesignerService
import cn.com.fentara.magazine.common.base.exception.ResponseThrowable
import cn.com.fentara.magazine.domain.UseCase
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

/**
 * The number of unread system notices (status 0); the server sends the number as a string.
 */
class GetBipSysNoticeNumUseCase @Inject constructor(
    private val newDesignerService: NewDesignerService
) : UseCase<Unit, Int>(Dispatchers.IO) {
    override suspend fun execute(parameters: Unit): Int {
        val response = newDesignerService.bipSysNoticeNum(0)
        if (!response.isSuccess()) throw ResponseThrowable(response.code, response.getMessageText())
        return response.data?.toIntOrNull() ?: 0
    }
}
