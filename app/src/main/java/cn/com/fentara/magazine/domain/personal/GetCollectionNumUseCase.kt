/*
 * Fetches the user's collection counts through NewDesignerService on the IO dispatcher. A failed
 * response throws a ResponseThrowable carrying the server's code and message; a successful
 * response with no data returns null, which UseCase.invoke reports as Result.Error.
 */
package cn.com.fentara.magazine.domain.personal

import cn.com.fentara.magazine.api.NewDesignerService
import cn.com.fentara.magazine.common.base.exception.ResponseThrowable
import cn.com.fentara.magazine.domain.UseCase
import cn.com.fentara.magazine.model.personal.CollectionNum
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

/**
 * The counts of the user's collections, by kind.
 */
class GetCollectionNumUseCase @Inject constructor(
    private val newDesignerService: NewDesignerService
) : UseCase<Unit, CollectionNum>(Dispatchers.IO) {
    override suspend fun execute(parameters: Unit): CollectionNum? {
        val response = newDesignerService.getCollectionNum()
        if (!response.isSuccess()) throw ResponseThrowable(response.code, response.getMessageText())
        return response.data
    }
}
