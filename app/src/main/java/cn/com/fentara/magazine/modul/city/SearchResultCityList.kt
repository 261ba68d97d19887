/*
 * Builds a lazy-list block with one ChooseCityActivity row per city; tapping a row passes that
 * city's name to returnCity.
 */
package cn.com.fentara.magazine.modul.city

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import cn.com.fentara.magazine.modul.city.model.City

/**
 * Rows are keyed by city.toString(), so two cities with the same text must not both appear:
 * Compose rejects duplicate keys.
 */
fun SearchResultCityList(
    cities: List<City>,
    originCity: ChooseCityActivity
): LazyListScope.() -> Unit = {

    items(
        items = cities,
        key = { city -> city.toString() },
        itemContent = { city ->
            originCity.CityItem(city) { originCity.returnCity(city.name) }
        }
    )

}
