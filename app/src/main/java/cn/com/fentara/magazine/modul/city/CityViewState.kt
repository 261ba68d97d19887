/*
 * Holds the immutable state of the city picker screen: the search text, letter-grouped and flat
 * city lists, search matches, hot city names and a map from letter strings to ints.
 */
package cn.com.fentara.magazine.modul.city

import cn.com.fentara.magazine.modul.city.model.City
import cn.com.fentara.magazine.modul.city.model.LetterCity

data class CityViewState(
    val searchInput: String = "",
    val cities: List<LetterCity> = emptyList(),
    val hotCities: List<String> = listOf("全国"),
    val searchCities: List<City> = emptyList(),
    val allCity: List<City> = emptyList(),
    val letterMap: Map<String, Int> = emptyMap()
) {
    /**
     * Whitespace-only input counts as no input, so "  " gives false.
     */
    val hasInput: Boolean
        get() = searchInput.isNotBlank()
}
