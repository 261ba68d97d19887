/*
 * Wraps suspend calls to two remote services: one for a designer's appointment settings and one
 * for chat status. Each call turns the service response into a value the caller can branch on.
 * Three methods return a Result: the payload on success, or a ResponseThrowable built from the
 * response code and message on failure. A thrown exception also becomes a failure. changeImStatus
 * instead returns a ChangeImStatusResult that pairs a success flag with a message. The repository
 * keeps no state of its own beyond the two services.
 */
package cn.com.fentara.magazine.modul.personal.ordercondition

import cn.com.fentara.magazine.api.DzService
import cn.com.fentara.magazine.api.NewDesignerService
import cn.com.fentara.magazine.common.base.exception.ResponseThrowable
import cn.com.fentara.magazine.modul.personal.allowask.ChangeImStatusResult

import javax.inject.Inject

class DesignerFunctionRepository @Inject constructor(
    private val newDesignerService: NewDesignerService,
    private val dzService: DzService
) {
    
    suspend fun getMyAppointmentConfig(): Result<AppointmentConfig?> {
        return try {
            val response = newDesignerService.myAppointmentConfig()
            if (response.isSuccess) {
                // Data may be null even on success, and the nullable Result type passes that
                // through.
                Result.success(response.data)
            } else {
                Result.failure(ResponseThrowable(response.code, response.msg))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    suspend fun saveConfig(
        isEntireCountry: Boolean,
        isFreeMeasuringHouses: Boolean,
        scheduleDate: String,
        housingArea: String
    ): Result<Boolean> {
        return try {
            // Booleans go to the service as 1 or 0 flags; for example, isEntireCountry = true
            // sends 1.
            val response = newDesignerService.addOrUpdate(
                if (isEntireCountry) 1 else 0,
                if (isFreeMeasuringHouses) 1 else 0,
                scheduleDate,
                housingArea
            )
            if (response.isSuccess) {
                // This is always true, because it is reached only inside the success branch.
                Result.success(response.isSuccess)
            } else {
                Result.failure(ResponseThrowable(response.code, response.msg))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    suspend fun getImStatus(): Result<Boolean> {
        return try {
            val response = dzService.getImStatus()
            if (response.isSuccess) {
                // A missing body or a missing flag yields false.
                val isCloseIm = response.data?.closeIm ?: false
                Result.success(isCloseIm)
            } else {
                Result.failure(ResponseThrowable(response.code, response.msg))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    suspend fun changeImStatus(isCloseIm: Boolean): ChangeImStatusResult {
        return try {
            val response = dzService.changeImStatus(isCloseIm)
            if (response.isSuccess) {
                ChangeImStatusResult(
                    true,
                    response.messageText
                )
            } else {
                ChangeImStatusResult(
                    false,
                    response.messageText
                )
            }
        } catch (e: Exception) {
            // The exception message may be null, so the returned message can be null.
            ChangeImStatusResult(
                false,
                e.message
            )
        }
    }
}
