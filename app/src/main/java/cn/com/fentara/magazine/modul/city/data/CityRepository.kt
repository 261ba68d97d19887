/*
 * Wraps DzService city calls and turns a thrown exception or null response data into a default
 * value, so callers get a list instead of an exception.
 */
package cn.com.fentara.magazine.modul.city.data

import cn.com.fentara.magazine.api.DzService
import cn.com.fentara.magazine.modul.city.model.HotCity
import cn.com.fentara.magazine.modul.city.model.LetterCity
import javax.inject.Inject

class CityRepository @Inject constructor(
    private val dzService: DzService,
) {

    suspend fun getCityFilterItems(): List<LetterCity> {
        return try {
            // Passes the fixed argument 1; a failure and null data both give an empty list.
            dzService.fetchCityFilterItems(1).data ?: emptyList()
        } catch (_: Exception) {
            emptyList()
        }
    }

    suspend fun getHotCity(): List<HotCity> {
        val data = try {
            dzService.fetchHotCities().data
        } catch (_: Exception) {
            null
        }
        // A failure or null data falls back to one HotCity with id 0 named 全国, which matches the
        // default hotCities in CityViewState.
        return data ?: listOf(HotCity(0, "全国"))
    }
}
