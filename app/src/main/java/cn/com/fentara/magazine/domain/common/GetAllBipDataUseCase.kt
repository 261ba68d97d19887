/*
 * Fetches model data for the given source IDs and source type on the IO dispatcher, and keeps only
 * one entry of the returned list.
 */
package cn.com.fentara.magazine.domain.common

import cn.com.fentara.magazine.api.NewDesignerService
import cn.com.fentara.magazine.domain.UseCase
import cn.com.fentara.magazine.model.common.BipData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

/**
 * 获取Bip模型数据
 *
 */
class GetAllBipDataUseCase @Inject constructor(
    private val newDesignerService: NewDesignerService
) : UseCase<GetAllBipDataRequest, BipData?>(Dispatchers.IO) {

    override suspend fun execute(parameters: GetAllBipDataRequest): BipData? {
        val response = newDesignerService.getAllBipData(
            parameters.sourceIds,
            sourceType = parameters.sourceType
        )
        // A null or empty data list yields null, and any elements after the first are dropped.
        return response.data?.firstOrNull()
    }
}
