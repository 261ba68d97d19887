/*
 * Fetches the designer top data on the IO dispatcher through NewDesignerService.ksDesigner, and
 * returns an empty DesignerTopBean when the response is unsuccessful or carries no data.
 */
package cn.com.fentara.magazine.modul.designer.usecase

import cn.com.fentara.magazine.api.NewDesignerService
import cn.com.fentara.magazine.domain.UseCase
import cn.com.fentara.magazine.modul.designer.data.entity.DesignerTopBean
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

class GetDesignerTopDataUseCase @Inject constructor(
    private val newDesignerService: NewDesignerService
) : UseCase<Unit, DesignerTopBean>(Dispatchers.IO) {
    override suspend fun execute(parameters: Unit): DesignerTopBean {
        val response = newDesignerService.ksDesigner()
        return if (response.isSuccess()) {
            // A null data field yields a fresh empty bean, so callers never receive null.
            response.data as DesignerTopBean? ?: DesignerTopBean()
        } else {
            DesignerTopBean()
        }
    }
}
