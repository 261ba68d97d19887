/*
 * Deletes a draft by its integer id through the remote service on the IO dispatcher and returns
 * the service's response unchanged.
 */
package cn.com.fentara.magazine.domain.draft

import cn.com.fentara.magazine.api.DzService
import cn.com.fentara.magazine.domain.UseCase
import cn.com.fentara.magazine.modul.personal.draft.bean.DeleteDraftResponse
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

/**
 * 删除草稿，在 IO 线程执行
 */
class DeleteDraftUseCase @Inject constructor(
    private val dzService: DzService
) : UseCase<Int, DeleteDraftResponse>(Dispatchers.IO) {
    /**
     * Errors from deleteDraft are not caught here, unlike the home list use cases.
     */
    override suspend fun execute(parameters: Int): DeleteDraftResponse {
        return dzService.deleteDraft(parameters)
    }
}
