/*
 * Keeps the city picker's screen state in one StateFlow and fills it from CityRepository. On
 * creation it launches two independent loads, hot city names and the letter-grouped list, each
 * merging its part into the state with setState, so either can arrive first. changeSearchInput
 * then filters the flattened list in memory.
 */
package cn.com.fentara.magazine.modul.city

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.com.fentara.magazine.domain.setState
import cn.com.fentara.magazine.modul.city.data.CityRepository
import cn.com.fentara.magazine.modul.city.model.City

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class CityViewModel @Inject constructor(
    private val cityRepository: CityRepository
) : ViewModel() {
    private val _viewStates = MutableStateFlow(CityViewState())
    val viewState: StateFlow<CityViewState> = _viewStates.asStateFlow()

    init {
        getHotCities()
        getFilterCityItems()
    }

    private fun getHotCities() {
        viewModelScope.launch {
            val hotCities = cityRepository.getHotCity()
                .map { it.name }
                .filterNotNull()
            _viewStates.setState { copy(hotCities = hotCities) }
        }
    }

    private fun getFilterCityItems() {
        viewModelScope.launch {
            val cities = cityRepository.getCityFilterItems()
            val allCity = mutableListOf<City>()
            // Position of each letter header in the flattened list (header + its cities)
            val letterMap = mutableMapOf<String, Int>()
            var position = 0
            for (item in cities) {
                letterMap[item.letter] = position
                // Each letter header takes one slot before its cities: groups A with 3 cities and
                // B with 2 give A→0 and B→4.
                position += item.list.size + 1

                allCity.addAll(item.list)
            }

            _viewStates.setState { copy(cities = cities, allCity = allCity, letterMap = letterMap) }
        }
    }

    fun changeSearchInput(input: String) {
        _viewStates.setState { copy(searchInput = input) }
        // Blank input updates searchInput but leaves the previous searchCities as it was.
        if (input.isBlank()) return
        // Filtering reads allCity from the current state, so input typed before the list loads
        // matches nothing.
        val filterCityList = viewState.value.allCity.filter {
            isFilterCity(it, input)
        }
        _viewStates.setState { copy(searchCities = filterCityList) }
    }

    private fun isFilterCity(city: City, input: String): Boolean {
        val lowercase = input.lowercase()
        // Pinyin and name are checked against the lowercased input, while the first-letter check
        // compares the input exactly as typed.
        return city.pinyin.contains(lowercase)
                || city.name.contains(lowercase)
                || city.getNameFirstPinYinLetter() == input
    }
}
